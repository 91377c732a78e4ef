/*
 * Extends Answer with a remark string that has only a setter.
 */
package com.software.malataedu.homeworkdog.model2;

public final class Video extends Answer
{
	private String remark;
	
	public final void setRemark(String remark)
	{
		this.remark = remark;
	}
}
