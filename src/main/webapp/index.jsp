<%@ page contentType="text/html; charset=UTF-8" import="java.util.Vector,br.com.selteno.dominio.Dominio,br.com.selteno.persistencia.*" %>
<%@ taglib uri="http://www.selteno.com.br/tags" prefix="s" %>
<%!
	public static class Item {
		private String id;
		private String nome;
		private String isExcluido;

		public Item(String id, String nome, String isExcluido) {
			this.id = id;
			this.nome = nome;
			this.isExcluido = isExcluido;
		}

		public String getId() { return id; }
		public String getNome() { return nome; }
		public String getIsExcluido() { return isExcluido; }
	}
%>
<%
	// beans built here
	Vector itens = new Vector();
	String[] nomes = {"Caneta <azul>", "Lapis", "Borracha", "Regua", "Caderno", "Mochila", "Estojo"};
	for (int i = 0; i < nomes.length; i++)
		itens.add(new Item(String.valueOf(i + 1), nomes[i], i % 2 == 0 ? "N" : "S"));
	Vector dominios = new Vector();
	dominios.add(new Dominio("a", "Alfa"));
	dominios.add(new Dominio("b", "Beta"));
	dominios.add(new Dominio("c", "Gama"));
	String[] colunas = {"nome", "isExcluido"};
	String[] titulos = {"", "Nome", "Excluido"};
	String[] ids = {"id"};

	// a Query in local mode, on a table this page fills
	ServerContext.setConfigurationFileName("conf/pers_srv.properties");
	ServerContext.setLogFileName("target/persistencia-web.log");
	ClientContext.setLocalDBManager(true);
	new Query("CREATE TABLE IF NOT EXISTS WEB_ITEM (ID DECIMAL(10) PRIMARY KEY, NOME VARCHAR(40))").execUPD();
	new Query("DELETE FROM WEB_ITEM").execUPD();
	for (int i = 1; i <= 3; i++) {
		Vector p = new Vector();
		p.add(new SQLParameter(new Integer(i)));
		p.add(new SQLParameter("Item " + i));
		new Query("INSERT INTO WEB_ITEM (ID, NOME) VALUES (?, ?)", p).execUPD();
	}
	Query query = new Query("SELECT ID, NOME FROM WEB_ITEM ORDER BY ID");
	String[] colunasQuery = {"NOME"};
	String[] idsQuery = {"ID"};
%>
<html>
<head><title>Back end tags</title></head>
<body>
<h2><s:get key="hello"/></h2>
<p id="greeting"><s:get key="greeting" arg0="Ana" arg1="Bia"/></p>
<p id="missing">[<s:get key="no.such.key"/>]</p>
<p id="saved">Saved: <%= request.getAttribute(org.apache.struts.Globals.EXCEPTION_KEY) %></p>

<h3>TableCheck (block 1 of 3 rows)</h3>
<s:TableCheck name="sel" objs="<%= itens %>" objValues="<%= colunas %>" ids="<%= ids %>" titles="<%= titulos %>" colors="#ffffff,#eeeeee" blockSize="3" blockNumber="1"/>
<h3>TableCheckHRef</h3>
<s:TableCheckHRef name="selHRef" objs="<%= itens %>" objValues="<%= colunas %>" ids="<%= ids %>" colors="#ffffff" onEvent="abre('#OBJIDS')" blockSize="3"/>
<h3>TableHRef</h3>
<s:TableHRef name="href" objs="<%= itens %>" objValues="<%= colunas %>" ids="<%= ids %>" colors="#ffffff" onEvent="abre('#OBJIDS')" blockSize="3"/>
<h3>TableList</h3>
<s:TableList name="lista" objs="<%= itens %>" objValues="<%= colunas %>" ids="<%= ids %>" colors="#ffffff" onEvent="onClick=&quot;mostra('#OBJIDS')&quot;" blockSize="3"/>
<h3>TableRadio</h3>
<s:TableRadio name="radio" objs="<%= itens %>" objValues="<%= colunas %>" ids="<%= ids %>" colors="#ffffff" blockSize="3"/>

<h3>QueryTableCheck</h3>
<s:QueryTableCheck name="qsel" query="<%= query %>" objValues="<%= colunasQuery %>" ids="<%= idsQuery %>" colors="#ffffff"/>
<h3>QueryTableRadio</h3>
<s:QueryTableRadio name="qradio" query="<%= query %>" objValues="<%= colunasQuery %>" ids="<%= idsQuery %>" colors="#ffffff"/>

<h3>ComboList</h3>
<s:ComboList name="combo" objs="<%= itens %>" objValues="<%= new String[] {\"nome\"} %>" ids="<%= ids %>" selected="2|3" blank="true" multiple="true"/>
<h3>QueryComboList</h3>
<s:QueryComboList name="qcombo" query="<%= query %>" objValues="<%= colunasQuery %>" ids="<%= idsQuery %>" selected="2"/>
<h3>DominioComboList</h3>
<s:DominioComboList name="dominio" objs="<%= dominios %>" selected="b" blank="true"/>
</body>
</html>
