/*
 * Formats timestamps as day-first date or date-time text and parses date-time text back to epoch
 * milliseconds. Each call creates its own SimpleDateFormat, because instances of that class keep
 * mutable state while they work.
 */
package br.com.selteno.text;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Formata datas para exibicao e converte o texto de volta.
 */
public class Formatter {
	private static final String DATE_FORMAT = "dd/MM/yyyy";
	private static final String DATE_TIME_FORMAT = "dd/MM/yyyy HH:mm:ss";

	public static String getDate(Timestamp timestamp) {
		return new SimpleDateFormat(DATE_FORMAT).format(timestamp);
	}

	/**
	 * A non-Timestamp argument fails the cast with a ClassCastException.
	 */
	public static Object getDateTime(Object timestamp) {
		return new SimpleDateFormat(DATE_TIME_FORMAT).format((Timestamp) timestamp);
	}

	public static long getDateTimeLong(String dateTime) throws ParseException {
		return new SimpleDateFormat(DATE_TIME_FORMAT).parse(dateTime).getTime();
	}
}
