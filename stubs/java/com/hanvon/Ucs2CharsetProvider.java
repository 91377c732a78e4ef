package com.hanvon;

import java.nio.charset.Charset;
import java.nio.charset.spi.CharsetProvider;
import java.util.Collections;
import java.util.Iterator;

/**
 * Stand-in for Android's charset name "ucs-2" (ICU's alias of UTF-16), which EngineOCR decodes the
 * OCR result with and which a desktop JVM lacks. Registered in
 * META-INF/services/java.nio.charset.spi.CharsetProvider.
 */
public class Ucs2CharsetProvider extends CharsetProvider {
	@Override
	public Iterator<Charset> charsets() {
		return Collections.<Charset>emptyList().iterator();
	}

	@Override
	public Charset charsetForName(String name) {
		return "ucs-2".equalsIgnoreCase(name) ? Charset.forName("UTF-16") : null;
	}
}
