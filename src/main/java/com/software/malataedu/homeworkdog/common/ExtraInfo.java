/*
 * Plain data holder with public fields and no behaviour; each field starts at its Java default.
 */
package com.software.malataedu.homeworkdog.common;

public final class ExtraInfo
{
	public int count;
	public String url;
	public String title;
	public String summary;
	public String label;
}
