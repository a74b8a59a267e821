package br.com.selteno.persistencia;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Esta classe executa basicamente as mesmas chamadas que o PrintStream. A diferença é que suas chamadas são feitas sem a necessidade de instanciar um objeto da classe.<br>
 * É utilizado o padrão singleton e seus métodos para logar informações são estáticos.
 * @see java.io.PrintStream
 */
public class Log {
	static PrintStream out=null;
	
	/**
	 * Este método define o arquivo de LOG que será utilizado
	 */
	public static void setOut(OutputStream pOut) {
		if (out!=null)
			out.close();
		
		out = new PrintStream(pOut);
	}
	
	/**
	 * @see java.io.PrintStream#print(boolean)
	 */
	public static void print(boolean b) {
		out.print(b);
	}
	
	/**
	 * @see java.io.PrintStream#print(char)
	 */
	public static void print(char c) {
		out.print(c);
	}
	
	/**
	 * @see java.io.PrintStream#print(char[])
	 */
	public static void print(char[] c) {
		out.print(c);
	}
	
	/**
	 * @see java.io.PrintStream#print(double)
	 */
	public static void print(double d) {
		out.print(d);
	}
	
	/**
	 * @see java.io.PrintStream#print(float)
	 */
	public static void print(float f) {
		out.print(f);
	}
	
	/**
	 * @see java.io.PrintStream#print(int)
	 */
	public static void print(int i) {
		out.print(i);
	}
	
	/**
	 * @see java.io.PrintStream#print(long)
	 */
	public static void print(long l) {
		out.print(l);
	}
	
	/**
	 * @see java.io.PrintStream#print(Object)
	 */
	public static void print(Object o) {
		out.print(o);
	}
	
	/**
	 * @see java.io.PrintStream#print(String)
	 */
	public static void print(String s) {
		out.print(s);
	}
	
	/**
	 * @see java.lang.Exception#printStackTrace()
	 */
	public static void print(Exception ex) {
		ex.printStackTrace(out);
	}
	
	/**
	 * @see java.io.PrintStream#println()
	 */
	public static void println() {
		out.println();
	}
	
	/**
	 * @see java.io.PrintStream#println(boolean)
	 */
	public static void println(boolean b) {
		out.println(b);
	}
	
	/**
	 * @see java.io.PrintStream#println(char)
	 */
	public static void println(char c) {
		out.println(c);
	}
	
	/**
	 * @see java.io.PrintStream#println(char[])
	 */
	public static void println(char[] c) {
		out.println(c);
	}
	
	/**
	 * @see java.io.PrintStream#println(double)
	 */
	public static void println(double d) {
		out.println(d);
	}
	
	/**
	 * @see java.io.PrintStream#println(float)
	 */
	public static void println(float f) {
		out.println(f);
	}
	
	/**
	 * @see java.io.PrintStream#println(int)
	 */
	public static void println(int i) {
		out.println(i);
	}
	
	/**
	 * @see java.io.PrintStream#println(long)
	 */
	public static void println(long l) {
		out.println(l);
	}
	
	/**
	 * @see java.io.PrintStream#println(Object)
	 */
	public static void println(Object o) {
		out.println(o);
	}
	
	/**
	 * @see java.io.PrintStream#println(String)
	 */
	public static void println(String s) {
		out.println(s);
	}
	
	/**
	 * @see java.lang.Exception#printStackTrace()
	 */
	public static void println(Exception ex) {
		ex.printStackTrace(out);
	}
	
	/**
	 * @see java.io.PrintStream#flush()
	 */
	public static void flush() {
		out.flush();
	}
	
	/**
	 * @see java.io.PrintStream#close()
	 */
	public static void close() {
		flush();
		out.close();
	}
	
	/**
	 * Este método permite logar mensagems prefixas a uma string
	 */
	public static void print(String source, boolean b) {
		print(source+" - ");
		print(b);
	}
	
	/**
	 * Este método permite logar mensagems prefixas a uma string
	 */
	public static void print(String source, char c) {
		print(source+" - ");
		print(c);
	}
	
	/**
	 * Este método permite logar mensagems prefixas a uma string
	 */
	public static void print(String source, char[] c) {
		print(source+" - ");
		print(c);
	}
	
	/**
	 * Este método permite logar mensagems prefixas a uma string
	 */
	public static void print(String source, double d) {
		print(source+" - ");
		print(d);
	}
	
	/**
	 * Este método permite logar mensagems prefixas a uma string
	 */
	public static void print(String source, float f) {
		print(source+" - ");
		print(f);
	}
	
	/**
	 * Este método permite logar mensagems prefixas a uma string
	 */
	public static void print(String source, int i) {
		print(source+" - ");
		print(i);
	}
	
	/**
	 * Este método permite logar mensagems prefixas a uma string
	 */
	public static void print(String source, long l) {
		print(source+" - ");
		print(l);
	}
	
	/**
	 * Este método permite logar mensagems prefixas a uma string
	 */
	public static void print(String source, Object o) {
		print(source+" - ");
		print(o);
	}
	
	/**
	 * Este método permite logar mensagems prefixas a uma string
	 */
	public static void print(String source, String s) {
		print(source+" - ");
		print(s);
	}
	
	/**
	 * Este método permite logar mensagems prefixas a uma string
	 */
	public static void print(String source, Exception ex) {
		print(source+" - ");
		print(ex);
	}
	
	/**
	 * Este método permite logar mensagems prefixas a uma string
	 */
	public static void println(String source, boolean b) {
		print(source+" - ");
		println(b);
	}
	
	/**
	 * Este método permite logar mensagems prefixas a uma string
	 */
	public static void println(String source, char c) {
		print(source+" - ");
		println(c);
	}
	
	/**
	 * Este método permite logar mensagems prefixas a uma string
	 */
	public static void println(String source, char[] c) {
		print(source+" - ");
		println(c);
	}
	
	/**
	 * Este método permite logar mensagems prefixas a uma string
	 */
	public static void println(String source, double d) {
		print(source+" - ");
		println(d);
	}
	
	/**
	 * Este método permite logar mensagems prefixas a uma string
	 */
	public static void println(String source, float f) {
		print(source+" - ");
		println(f);
	}
	
	/**
	 * Este método permite logar mensagems prefixas a uma string
	 */
	public static void println(String source, int i) {
		print(source+" - ");
		println(i);
	}
	
	/**
	 * Este método permite logar mensagems prefixas a uma string
	 */
	public static void println(String source, long l) {
		print(source+" - ");
		println(l);
	}
	
	/**
	 * Este método permite logar mensagems prefixas a uma string
	 */
	public static void println(String source, Object o) {
		print(source+" - ");
		println(o);
	}
	
	/**
	 * Este método permite logar mensagems prefixas a uma string
	 */
	public static void println(String source, String s) {
		print(source+" - ");
		println(s);
	}
	
	/**
	 * Este método permite logar mensagems prefixas a uma string
	 */
	public static void println(String source, Exception ex) {
		print(source+" - ");
		println(ex);
	}

}
