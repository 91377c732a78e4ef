/*
 * One test draws the word "homework" in black 48-point sans-serif on a white 320 by 100 image,
 * writes it as a JPEG into the app's cache directory and checks that EngineOCR reads back exactly
 * that word.
 */
package com.software.malataedu.homeworkdog.engine;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EngineOCRTest
{
	/** Draws a word into a small JPEG and has the OCR stand-in (tesseract) read it back. */
	@Test
	public void readsTheWordInAPhoto() throws Exception
	{
		// The engine is set up before any OCR call, with an empty second argument.
		EngineFile.initEngine(RuntimeEnvironment.getApplication(), "");
		BufferedImage image = new BufferedImage(320, 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 320, 100);
		g.setColor(Color.BLACK);
		g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 48));
		// The baseline at y 70 keeps the 48-point glyphs inside the 100-pixel height.
		g.drawString("homework", 20, 70);
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "word.jpg");
		ImageIO.write(image, "jpg", photo);

		assertEquals("homework", EngineOCR.getResultByImagePath(photo.getPath()));
	}
}
