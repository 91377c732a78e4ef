/*
 * Entity grouping an Answer as its publication, a Summary as its unit and a raw list of chapters;
 * all three stay null until set.
 */
package com.software.malataedu.homeworkdog.model2;

import java.util.List;

public final class QuestionData extends Entity
{
	private Answer publication;
	private List chapters;
	private Summary unit;

	public final Answer getPublication()
	{
		return publication;
	}

	public final void setPublication(Answer publication)
	{
		this.publication = publication;
	}

	public final List getChapters()
	{
		return chapters;
	}

	public final void setChapters(List chapters)
	{
		this.chapters = chapters;
	}

	public final Summary getUnit()
	{
		return unit;
	}

	public final void setUnit(Summary unit)
	{
		this.unit = unit;
	}

}
