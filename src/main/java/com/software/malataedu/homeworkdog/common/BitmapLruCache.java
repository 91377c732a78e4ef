/*
 * LRU bitmap store whose capacity and entry sizes are both counted in bytes.
 */
package com.software.malataedu.homeworkdog.common;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache
  extends LruCache<Object, Bitmap>
{
  final BitmapMemoryCache owner;

  BitmapLruCache(BitmapMemoryCache owner)
  {
    // Capacity is 10485760 bytes, i.e. 10 MiB.
    super(10485760);
    this.owner = owner;
  }

  @Override
  protected final int sizeOf(Object key, Bitmap bitmap)
  {
    // Bytes per row times rows: for example, 400-byte rows × 100 rows = 40000 bytes.
    return bitmap.getRowBytes() * bitmap.getHeight();
  }
}
