/*
 * Entity with a name, a description and a raw list of lessons; QuestionData refers to it as a
 * unit.
 */
package com.software.malataedu.homeworkdog.model2;

import java.util.List;

public final class Summary extends Entity
{
	private String name;
	private String description;
	private List lessons;

	public final String getName()
	{
		return name;
	}

	public final void setName(String name)
	{
		this.name = name;
	}

	public final String getDescription()
	{
		return description;
	}

	public final void setDescription(String description)
	{
		this.description = description;
	}

	public final List getLessons()
	{
		return lessons;
	}

	public final void setLessons(List lessons)
	{
		this.lessons = lessons;
	}
}
