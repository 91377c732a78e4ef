/*
 * Entity carrying a count, enabled and visible flags, and a raw list of items, with WealthRecord
 * as an inner type holding a label, URL and index.
 */
package com.software.malataedu.homeworkdog.model2;

import java.util.List;

public final class PageData extends Entity
{
	private int count;
	private boolean enabled;
	private boolean visible;
	/**
	 * Raw List, so callers must cast the elements that getItems returns.
	 */
	private List items;

	public final void setCount(int count)
	{
		this.count = count;
	}

	public final void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public final boolean isVisible()
	{
		return visible;
	}

	public final void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	public final List getItems()
	{
		return items;
	}

	public final void setItems(List items)
	{
		this.items = items;
	}

	/**
	 * Non-static, so each WealthRecord needs an enclosing PageData instance to be created and
	 * holds a reference to it.
	 */
	public final class WealthRecord
	{
		private String label;
		private String url;
		private int index;

		public final String getLabel()
		{
			return label;
		}

		public final void setLabel(String label)
		{
			this.label = label;
		}

		public final String getUrl()
		{
			return url;
		}

		public final void setUrl(String url)
		{
			this.url = url;
		}

		public final int getIndex()
		{
			return index;
		}

		public final void setIndex(int index)
		{
			this.index = index;
		}
	}
}
