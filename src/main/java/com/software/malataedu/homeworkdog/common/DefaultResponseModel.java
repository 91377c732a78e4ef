/*
 * Adds no members to BaseInfo, so it carries only what BaseInfo declares.
 */
package com.software.malataedu.homeworkdog.common;

public final class DefaultResponseModel extends BaseInfo
{
}
