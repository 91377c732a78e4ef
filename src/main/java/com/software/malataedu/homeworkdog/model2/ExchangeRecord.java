/*
 * Entity that tracks progress against a total, has started and finished flags, and holds a list of
 * records. ExchangeRecordItem describes one entry by page, title, author, publisher and ISBN.
 */
package com.software.malataedu.homeworkdog.model2;

import java.util.List;

public final class ExchangeRecord extends Entity
{
	private int progress;
	private int total;
	private boolean started;
	private boolean finished;
	/**
	 * Raw List, so element types are not checked; readers must cast what getRecords returns.
	 */
	private List records;

	public final int getProgress()
	{
		return progress;
	}

	public final void setProgress(int progress)
	{
		this.progress = progress;
	}

	public final void setTotal(int total)
	{
		this.total = total;
	}

	public final void setStarted(boolean started)
	{
		this.started = started;
	}

	public final boolean isFinished()
	{
		return finished;
	}

	public final void setFinished(boolean finished)
	{
		this.finished = finished;
	}

	public final List getRecords()
	{
		return records;
	}

	public final void setRecords(List records)
	{
		this.records = records;
	}

	/**
	 * Non-static inner class: each item needs an enclosing ExchangeRecord, is created as
	 * record.new ExchangeRecordItem(), and keeps a reference to that record.
	 */
	public final class ExchangeRecordItem
	{
		private int page;
		private String title;
		private String author;
		private String publisher;
		private String isbn;

		public final void setPage(int page)
		{
			this.page = page;
		}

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

		public final String getPublisher()
		{
			return publisher;
		}

		public final void setPublisher(String publisher)
		{
			this.publisher = publisher;
		}

		public final String getIsbn()
		{
			return isbn;
		}

		public final void setIsbn(String isbn)
		{
			this.isbn = isbn;
		}
	}
}
