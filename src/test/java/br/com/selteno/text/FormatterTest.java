/*
 * Checks that getDateTime's text parses back through getDateTimeLong to the same milliseconds, and
 * that getDate writes the day before the month.
 */
package br.com.selteno.text;

import static org.junit.Assert.assertEquals;

import java.sql.Timestamp;

import org.junit.Test;

public class FormatterTest {

	@Test
	public void dateTimeGoesThereAndBack() throws Exception {
		Timestamp ts = Timestamp.valueOf("2024-03-07 14:25:31");
		String text = Formatter.getDateTime(ts).toString();
		assertEquals(ts.getTime(), Formatter.getDateTimeLong(text));
		assertEquals("07/03/2024", Formatter.getDate(ts));
	}
}
