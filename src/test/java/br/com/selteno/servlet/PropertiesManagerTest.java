/*
 * Starts PropertiesManager once for the whole class against a mocked JNDI environment and servlet
 * context, then checks message lookup across locales, the admin servlet's refresh and the JSP tag.
 * inicia must run before every test: init reads its settings through Container's JNDI root, and
 * getRealPath maps the configured folders under src/main/webapp. The listener added there counts
 * change notices in avisos. The admin test reuses config, so its dispatcher stub lands on the same
 * mocked ServletContext that PropertiesManager was started with.
 */
package br.com.selteno.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.isA;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.StringWriter;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Locale;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.struts.Globals;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.Mockito;

import br.com.selteno.servlet.admin.PropertiesManagerAdmin;

/** The servlets as web.xml and WEB-INF/jetty-env.xml set them up, with the webapp's property folders. */
public class PropertiesManagerTest {
	private static ServletConfig config;
	private static int avisos;

	@BeforeClass
	public static void inicia() throws Exception {
		Context env = mock(Context.class);
		when(env.lookup(PropertiesManager.PM_REFRESH_SPEED)).thenReturn("60");
		when(env.lookup(PropertiesManager.PM_DIR_PATH)).thenReturn("/WEB-INF/properties");
		when(env.lookup(PropertiesManager.PM_DIR_PATH_ALTERNATE)).thenReturn("/WEB-INF/properties-alt");
		when(env.lookup("RUNNING_IN_WAS")).thenReturn("NO");
		// raiz is set and the factory property is named before init, because any InitialContext
		// built during init asks Container for its root and then looks up java:comp/env on it,
		// which here returns env.
		Container.raiz = mock(Context.class);
		when(Container.raiz.lookup("java:comp/env")).thenReturn(env);
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Container.class.getName());
		ServletContext contexto = mock(ServletContext.class);
		// Maps each path into the source tree, so "/WEB-INF/properties" becomes
		// "src/main/webapp/WEB-INF/properties", relative to the directory the tests run from.
		when(contexto.getRealPath(anyString())).thenAnswer(i -> "src/main/webapp" + i.getArgument(0));
		config = mock(ServletConfig.class);
		when(config.getServletContext()).thenReturn(contexto);
		new PropertiesManager().init(config);
		PropertiesManager.addPropertyListener(new PropertyListener() {
			public void PropertyChanged() {
				avisos++;
			}
		});
	}

	/** The container's JNDI, with the env-entries of WEB-INF/jetty-env.xml. */
	public static class Container implements InitialContextFactory {
		static Context raiz;

		public Context getInitialContext(Hashtable environment) {
			return raiz;
		}
	}

	/**
	 * thenAnswer builds a fresh Enumeration on each getLocales call, so repeated calls each start
	 * again from the locale, instead of getting an enumeration that was already read to its end.
	 */
	static HttpServletRequest pedido(Locale locale) {
		HttpServletRequest req = mock(HttpServletRequest.class);
		when(req.getLocales()).thenAnswer(i -> Collections.enumeration(Collections.singletonList(locale)));
		return req;
	}

	@Test
	public void carregaAsPastasECaiDoPaisParaALinguaEParaOPadrao() throws Exception {
		Locale brasil = new Locale("pt", "BR");
		// pt_BR has its own text for hello; quote and about check that an apostrophe and a line
		// break come through intact, and extra is found only in the alternate folder.
		assertEquals("Olá do Brasil", PropertiesManager.getString("hello", brasil));
		assertEquals("Olá, Ana e Bia!", PropertiesManager.getString("greeting", pedido(brasil), "Ana", "Bia"));
		assertEquals("It's 5", PropertiesManager.getString("quote", pedido(brasil), "5"));
		assertEquals("This library serves localised\nmessages from property files.", PropertiesManager.getString("about"));
		assertEquals("from the alternate folder", PropertiesManager.getString("extra", Locale.FRANCE));
		assertTrue(PropertiesManager.keyExists("hello", pedido(Locale.GERMANY)));
		assertFalse(PropertiesManager.keyExists("no.such.key", pedido(brasil)));
	}

	@Test
	public void adminRefreshReconstroiOCacheEMostraAVisao() throws Exception {
		PropertiesManagerAdmin admin = new PropertiesManagerAdmin();
		admin.init(config);
		RequestDispatcher visao = mock(RequestDispatcher.class);
		when(config.getServletContext().getRequestDispatcher("/admin/PropertiesManagerAdmin.jsp")).thenReturn(visao);
		HttpServletRequest req = pedido(Locale.ENGLISH);
		when(req.getParameter("refresh")).thenReturn("true");
		HttpServletResponse resp = mock(HttpServletResponse.class);
		// avisos is compared with its value just before the call, so notices sent earlier,
		// including any during init, do not matter; a refresh must add exactly one.
		int antes = avisos;
		admin.doGet(req, resp);
		assertEquals(antes + 1, avisos);
		verify(req).setAttribute("refreshSuccess", "true");
		verify(visao).forward(req, resp);
		assertEquals("Hello", PropertiesManager.getString("hello", Locale.ENGLISH));
	}

	@Test
	public void tagEscreveAMensagemOuGuardaOErro() throws Exception {
		HttpServletRequest req = pedido(new Locale("pt", "BR"));
		StringWriter saida = new StringWriter();
		JspWriter out = mock(JspWriter.class);
		Mockito.doAnswer(i -> saida.append((String) i.getArgument(0))).when(out).print(anyString());
		PageContext pagina = mock(PageContext.class);
		when(pagina.getRequest()).thenReturn(req);
		when(pagina.getOut()).thenReturn(out);

		PropertiesManagerTag tag = new PropertiesManagerTag();
		tag.setPageContext(pagina);
		tag.setKey("greeting");
		tag.setArg0("Ana");
		tag.setArg1("Bia");
		tag.doStartTag();
		tag.release();
		assertEquals("Olá, Ana e Bia!", saida.toString());

		tag.setPageContext(pagina);
		tag.setKey("no.such.key");
		tag.doStartTag();
		// A missing key writes nothing, so the text is still the first tag's output, and the
		// failure is stored as a JspException in request scope under Struts' exception key instead
		// of being thrown.
		assertEquals("Olá, Ana e Bia!", saida.toString());
		verify(pagina).setAttribute(eq(Globals.EXCEPTION_KEY), isA(JspException.class), eq(PageContext.REQUEST_SCOPE));
		assertNull(PropertiesManager.getString("no.such.key", req));
	}
}
