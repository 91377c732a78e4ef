/*
 * Serializable base that gives its subclasses a long id, which reads -1 until setId is called.
 */
package com.software.malataedu.homeworkdog.model2;

import java.io.Serializable;

public class Entity implements Serializable
{
	private long id = -1;

	public final long getId()
	{
		return id;
	}

	public final void setId(long id)
	{
		this.id = id;
	}
}
