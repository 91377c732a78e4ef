/*
 * Empty interface; it declares no methods for implementers.
 */
package com.software.malataedu.homeworkdog.listener;

public interface SearchListener {
}
