/*
 * Entity with an integer level, locked and completed flags that start false, and a raw list of
 * questions whose element type is unchecked.
 */
package com.software.malataedu.homeworkdog.model2;

import java.util.List;

public final class Section extends Entity
{
	private int level;
	private boolean locked = false;
	private boolean completed = false;
	private List questions;

	public final void setLevel(int level)
	{
		this.level = level;
	}

	public final void setLocked(boolean locked)
	{
		this.locked = locked;
	}

	public final boolean isCompleted()
	{
		return completed;
	}

	public final void setCompleted(boolean completed)
	{
		this.completed = completed;
	}

	public final List getQuestions()
	{
		return questions;
	}

	public final void setQuestions(List questions)
	{
		this.questions = questions;
	}
}
