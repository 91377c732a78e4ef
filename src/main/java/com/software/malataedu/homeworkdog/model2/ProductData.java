/*
 * Entity describing one listed item by title, author, subtitle, summary and tags. It also has a
 * selected flag and float score and weight, which start at false and 0.
 */
package com.software.malataedu.homeworkdog.model2;

public final class ProductData extends Entity
{
	private String title;
	private String author;
	private boolean selected = false;
	private String subtitle;
	private float score = 0;
	private float weight = 0;
	private String summary;
	private String[] tags;

	public final String getTitle()
	{
		return title;
	}

	public final void setTitle(String title)
	{
		this.title = title;
	}

	public final String getAuthor()
	{
		return author;
	}

	public final void setAuthor(String author)
	{
		this.author = author;
	}

	public final boolean isSelected()
	{
		return selected;
	}

	public final void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	public final float getScore()
	{
		return score;
	}

	public final void setScore(float score)
	{
		this.score = score;
	}

	public final void setWeight(float weight)
	{
		this.weight = weight;
	}

	public final void setSubtitle(String subtitle)
	{
		this.subtitle = subtitle;
	}

	public final String getSummary()
	{
		return summary;
	}

	public final void setSummary(String summary)
	{
		this.summary = summary;
	}

	public final String[] getTags()
	{
		return tags;
	}

	/**
	 * Stores the caller's array itself, so later changes to that array show through getTags.
	 */
	public final void setTags(String[] tags)
	{
		this.tags = tags;
	}
}
