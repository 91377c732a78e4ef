/*
 * Serializable entity holding a name, subject, grade, code and integer price with plain accessors,
 * plus the id from Entity. Video extends it, and QuestionData holds one as its publication.
 */
package com.software.malataedu.homeworkdog.model2;

public class Answer extends Entity
{
	private String name;
	private String subject;
	private String grade;
	private String code;
	private int price;
	
	public final String getName()
	{
		return name;
	}

	public final void setName(String name)
	{
		this.name = name;
	}

	public final String getSubject()
	{
		return subject;
	}

	public final void setSubject(String subject)
	{
		this.subject = subject;
	}

	public final String getGrade()
	{
		return grade;
	}

	public final void setGrade(String grade)
	{
		this.grade = grade;
	}

	public final void setCode(String code)
	{
		this.code = code;
	}

	public final void setPrice(int price)
	{
		this.price = price;
	}

	public final int getPrice()
	{
		return price;
	}
}
