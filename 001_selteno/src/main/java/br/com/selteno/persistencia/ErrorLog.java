package br.com.selteno.persistencia;

import java.io.OutputStream;
import java.io.PrintStream;

public class ErrorLog
{
	static PrintStream out = null;
	
	public static void setOut(OutputStream pOut) {
		if(out != null) {
			out.close();
		}
		
		out = new PrintStream(pOut);
	}
	
	public static void print(boolean b) {
		out.print(b);	
	}
	
	public static void print(char c) {
		out.print(c);	
	}

	public static void print(char[] c) {
		out.print(c);	
	}
	public static void print(double d) {
		out.print(d);	
	}
	public static void print(float f) {
		out.print(f);	
	}
	public static void print(int i) {
		out.print(i);	
	}
	public static void print(long l) {
		out.print(l);	
	}
	public static void print(Object o) {
		out.print(o);	
	}
	public static void print(String s) {
		out.print(s);	
	}
	public static void print(Exception ex) {
		ex.printStackTrace(out);
	}
	public static void println() {
		out.println();	
	}
	public static void println(boolean b) {
		out.println(b);	
	}
	public static void println(char c) {
		out.println(c);	
	}
	public static void println(char[] c) {
		out.println(c);	
	}
	public static void println(double d) {
		out.println(d);	
	}
	public static void println(float f) {
		out.println(f);	
	}
	public static void println(int i) {
		out.println(i);	
	}
	public static void println(long l) {
		out.println(l);	
	}
	public static void println(Object o) {
		out.println(o);	
	}
	public static void println(String s) {
		out.println(s);	
	}
	public static void println(Exception ex) {
		ex.printStackTrace(out);
	}
	public static void flush() {
		out.flush();	
	}

	public static void close() {
		flush();
		out.close();	
	}
	
	public static void print(String source, boolean b) {
		print(source + " - ");
		print(b);	
	}
	
	public static void print(String source, char c) {
		print(source + " - ");
		print(c);	
	}

	public static void print(String source, char[] c) {
		print(source + " - ");
		print(c);	
	}
	public static void print(String source, double d) {
		print(source + " - ");
		print(d);	
	}
	public static void print(String source, float f) {
		print(source + " - ");
		print(f);	
	}
	public static void print(String source, int i) {
		print(source + " - ");
		print(i);	
	}
	public static void print(String source, long l) {
		print(source + " - ");
		print(l);	
	}
	public static void print(String source, Object o) {
		print(source + " - ");
		print(o);	
	}
	public static void print(String source, String s) {
		print(source + " - ");
		print(s);	
	}
	public static void print(String source, Exception ex) {
		print(source + " - ");
		print(ex);
	}
	public static void println(String source, boolean b) {
		print(source + " - ");
		println(b);	
	}
	public static void println(String source, char c) {
		print(source + " - ");
		println(c);	
	}
	public static void println(String source, char[] c) {
		print(source + " - ");
		println(c);	
	}
	public static void println(String source, double d) {
		print(source + " - ");
		println(d);	
	}
	public static void println(String source, float f) {
		print(source + " - ");
		println(f);	
	}
	public static void println(String source, int i) {
		print(source + " - ");
		println(i);	
	}
	public static void println(String source, long l) {
		print(source + " - ");
		println(l);	
	}
	public static void println(String source, Object o) {
		print(source + " - ");
		println(o);	
	}
	public static void println(String source, String s) {
		print(source + " - ");
		println(s);	
	}
	public static void println(String source, Exception ex) {
		print(source + " - ");
		println(ex);
	}
}
