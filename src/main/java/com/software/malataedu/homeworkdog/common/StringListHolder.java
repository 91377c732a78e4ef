/*
 * Mutable holder pairing a raw list of items with a name.
 */
package com.software.malataedu.homeworkdog.common;

import java.util.ArrayList;

public final class StringListHolder {
	public ArrayList items;
	public String name;
}
