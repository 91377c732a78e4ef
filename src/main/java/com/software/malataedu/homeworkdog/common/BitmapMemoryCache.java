/*
 * Gives Volley's ImageLoader an in-memory bitmap cache by forwarding get and put, keyed by URL
 * string, to a BitmapLruCache that evicts least recently used bitmaps past its byte limit.
 */
package com.software.malataedu.homeworkdog.common;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

public final class BitmapMemoryCache
  implements ImageCache
{
  private LruCache lruCache = null;

  public BitmapMemoryCache()
  {
    this.lruCache = new BitmapLruCache(this);
  }

  @Override
  public final Bitmap getBitmap(String key)
  {
    // A miss returns null, which makes Volley fetch the image.
    return (Bitmap)this.lruCache.get(key);
  }

  @Override
  public final void putBitmap(String key, Bitmap bitmap)
  {
    this.lruCache.put(key, bitmap);
  }
}
