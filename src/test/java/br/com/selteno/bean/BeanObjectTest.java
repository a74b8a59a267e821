/*
 * Drives BeanObject's form actions against a local database. The nested bean supplies string form
 * properties, the Cliente instance to persist, and the loaders for one object or for the whole
 * list. Each test sets dbAction, calls execute, and then checks the message, the form mode, the
 * block position or the stored rows. The second test empties the table first, so it does not
 * depend on the rows left by the first.
 */
package br.com.selteno.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.junit.BeforeClass;
import org.junit.Test;

import br.com.selteno.persistencia.Banco;
import br.com.selteno.persistencia.Cliente;
import br.com.selteno.persistencia.PObject;

public class BeanObjectTest {

	/** A form bean over Cliente, as a page of the application declares it. */
	public static class ClienteBean extends BeanObject {
		private String id;
		private String nome;
		/**
		 * The date-time is kept as text in the dd/MM/yyyy HH:mm:ss form, and the assertions show
		 * it converted in both directions.
		 */
		private String criado;

		public String getId() { return id; }
		public void setId(String id) { this.id = id; }
		public String getNome() { return nome; }
		public void setNome(String nome) { this.nome = nome; }
		public String getCriado() { return criado; }
		public void setCriado(String criado) { this.criado = criado; }

		protected PObject getPObjectInstance() {
			return new Cliente();
		}

		/**
		 * Only ids[0] is used, so objIds needs at least one element. The loaded object goes into
		 * pobject, and the view and delete forms copy its values into the bean properties from
		 * there.
		 */
		protected void selectObject(String[] ids) throws Exception {
			Cliente c = new Cliente();
			c.setId(new BigDecimal(ids[0]));
			pobject = PObject.getObject(c, null);
		}

		/**
		 * Loads every client into list, which the next and prior actions then page through.
		 */
		protected void selectList() throws Exception {
			list = PObject.getList(new Cliente(), null);
		}

		protected String getAcoes() { return ""; }
		protected String getURLInicio() { return "clientes.jsp"; }
	}

	@BeforeClass
	public static void local() throws Exception {
		Banco.local();
	}

	/**
	 * The action number is passed as text because setDbAction takes a String. The bean is returned
	 * so that a message or property can be read in the same expression.
	 */
	private static ClienteBean executa(ClienteBean b, int acao) {
		b.setDbAction(String.valueOf(acao));
		b.execute();
		return b;
	}

	/**
	 * Returns null when no row has that id, which the check after the delete relies on.
	 */
	private static Cliente le(int id) throws Exception {
		Cliente c = new Cliente();
		c.setId(new BigDecimal(id));
		return (Cliente) PObject.getObject(c, null);
	}

	@Test
	public void acoesDoFormularioPassamPeloBanco() throws Exception {
		for (int i = 1; i <= 3; i++) {
			ClienteBean b = new ClienteBean();
			b.setId(String.valueOf(i));
			b.setNome("Cliente " + i);
			// The seconds end in 31, 32 and 33, so the three rows get distinct timestamps, and the
			// text for id 1 must come back as the timestamp ending in :31.
			b.setCriado("07/03/2024 14:25:3" + i);
			assertEquals(BeanObject.MSG_INSERT_OK, executa(b, BeanObject.ACTION_INSERT).getMessage());
		}
		assertEquals(Timestamp.valueOf("2024-03-07 14:25:31"), le(1).getCriado());

		ClienteBean alterar = new ClienteBean();
		alterar.setId("1");
		alterar.setNome("Ana");
		alterar.setCriado("07/03/2024 14:25:31");
		assertEquals(BeanObject.MSG_UPDATE_OK, executa(alterar, BeanObject.ACTION_UPDATE).getMessage());
		assertEquals("Ana", le(1).getNome());

		ClienteBean ver = new ClienteBean();
		ver.setObjIds(new String[] {"1"});
		// Viewing loads the object named by objIds and switches the form to update mode.
		executa(ver, BeanObject.ACTION_FORM_VIEW);
		assertEquals("Ana", ver.getNome());
		assertEquals("07/03/2024 14:25:31", ver.getCriado());
		assertEquals(BeanObject.FORM_UPDATE, ver.getBeanForm());

		ClienteBean excluir = new ClienteBean();
		excluir.setObjIds(new String[] {"2"});
		// The delete form loads the object for confirmation. The delete action that follows on the
		// same bean reuses the ids already set.
		executa(excluir, BeanObject.ACTION_FORM_DELETE);
		assertEquals("Cliente 2", excluir.getNome());
		assertEquals(BeanObject.FORM_DELETE, excluir.getBeanForm());
		assertEquals(BeanObject.MSG_DELETE_OK, executa(excluir, BeanObject.ACTION_DELETE).getMessage());
		assertEquals(null, le(2));
	}

	@Test
	public void listaAndaPorBlocosEErroNaAlteracaoVoltaAoFormulario() throws Exception {
		Banco.sql("DELETE FROM TB_CLIENTE");
		for (int i = 11; i <= 13; i++) new Cliente(i, "Bloco " + i).insert();
		ClienteBean lista = new ClienteBean();
		lista.setBlockSize("2");
		// With 3 rows and blocks of 2, moving next from block 0 lands on block 1, which holds only
		// the third row and so is the last block.
		executa(lista, BeanObject.ACTION_NEXT);
		assertEquals("1", lista.getBlockNumber());
		assertTrue(lista.isLastBlock());
		assertEquals(BeanObject.FORM_DISPLAY_LIST, lista.getBeanForm());
		executa(lista, BeanObject.ACTION_PRIOR);
		assertEquals("0", lista.getBlockNumber());

		ClienteBean alterar = new ClienteBean();
		alterar.setId("99");
		alterar.setNome("Nenhum");
		// Id 99 does not exist, so the update fails. The message starts with "Erro" and the form
		// stays in update mode.
		executa(alterar, BeanObject.ACTION_UPDATE);
		assertTrue(alterar.getMessage(), alterar.getMessage().startsWith("Erro"));
		assertEquals(BeanObject.FORM_UPDATE, alterar.getBeanForm());
	}
}
