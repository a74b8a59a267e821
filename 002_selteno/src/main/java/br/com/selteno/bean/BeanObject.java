package br.com.selteno.bean;

import br.com.selteno.persistencia.PObject;
import br.com.selteno.text.Formatter;

import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public abstract class BeanObject {

	/*
	 * Mensagens de retorno das operações
	 */
	public static String MSG_INSERT_OK = "Registro foi incluído com sucesso !";
	public static String MSG_UPDATE_OK = "Registro foi alterado com sucesso !";
	public static String MSG_DELETE_OK = "Registro(s) excluído(s) com sucesso !";

	/*
	 * Declaração de todas as variáveis globais utilizadas
	 */
	public static final String DEFAULT_FORM = "body.jsp";
	public static final String FORM_DISPLAY_LIST = "displayList.jsp";
	public static final String FORM_SEARCH = "search.jsp";
	public static final String FORM_INSERT = "insert.jsp";
	public static final String FORM_UPDATE = "update.jsp";
	public static final String FORM_DELETE = "delete.jsp";
	public static final String FORM_ERROR = "error.jsp";

	public static final int ACTION_EXIT = -1;
	public static final int ACTION_NONE = 0;
	public static final int ACTION_INSERT = 1;
	public static final int ACTION_UPDATE = 2;
	public static final int ACTION_DELETE = 3;
	public static final int ACTION_SELECT_OBJECT = 4;
	public static final int ACTION_SELECT_LIST = 5;
	public static final int ACTION_CANCEL = 6;
	public static final int ACTION_NEXT = 7;
	public static final int ACTION_PRIOR = 8;
	public static final int ACTION_ERROR = 9;
	public static final int ACTION_SEARCH = 10;

	public static final int ACTION_FORM_INSERT = 20;
	public static final int ACTION_FORM_UPDATE = 21;
	public static final int ACTION_FORM_DELETE = 22;
	public static final int ACTION_FORM_DISPLAY_LIST = 23;
	public static final int ACTION_FORM_ERROR = 24;
	public static final int ACTION_FORM_SEARCH = 25;
	public static final int ACTION_FORM_VIEW = 26;

	// controla se deu erro ao selecionar na lista a partir de alguma redireção
	// para não entrar em loop. caso selecionar a lista direto do form voltar uma
	// lista vazia.
	protected boolean errorSelectList = false;

	/**
	 * Objetos e variáveis de controle
	 */
	private Vector commonFields = null;

	protected String message = "";

	// Objeto corrente
	protected PObject pobject = null;

	// Vetor de objetos
	protected Vector pobjects = null;

	// Lista de objetos a ser paginada
	protected Vector list = null;

	// Ids dos objetos
	protected String[] objIds = { "" };

	// Controles da navegação
	protected int blockNumber;
	protected int blockSize;

	// Próxima Ação
	protected int dbAction = ACTION_NONE;

	// Corresponde a propriedade action da tag <code>form</code>
	protected String form = DEFAULT_FORM;

	// variavel global para imprimir erro
	protected PrintStream out = System.out;

	protected String paginaId = null;
	protected String paginaIdPrior = null;
	protected String pgTable = null;

	protected boolean erro = false;
	protected boolean isFormated = false;

	public BeanObject() {
		pobject = getPObjectInstance();
		// Adiciona o objeto inicial a coleção de objetos
		pobjects = new Vector();
		pobjects.add(pobject);

		// Definir o bloco e tamanho corrente
		blockNumber = 0;
		blockSize = 5;
		defineFields();
	}

	/**
	 * Retorna dbAction
	 */
	public String getDbAction() {
		return new Integer(dbAction).toString();
	}

	/**
	 * atribue dbAction
	 */
	public void setDbAction(String dbAction) {
		this.dbAction = Integer.parseInt(dbAction);
	}

	/**
	 * atribue a PrintStream out
	 */

	public void setOut(OutputStream out) {
		this.out = System.out;
	}

	/**
	 * Retorna message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Retorna list
	 */
	public Vector getList() {
		return list;
	}

	/**
	 * Retorna PObject
	 */
	public PObject getPObject() {
		return pobject;
	}

	/**
	 * Retorna blockNumber
	 */
	public String getBlockNumber() {
		return new Integer(blockNumber).toString();
	}

	/**
	 * Retorna blockSize
	 */
	public String getBlockSize() {
		return new Integer(blockSize).toString();
	}

	/**
	 * Define blockNumber
	 */
	public void setBlockNumber(String blockNumber) {
		this.blockNumber = Integer.parseInt(blockNumber);
	}

	/**
	 * Define blockSize
	 */
	public void setBlockSize(String blockSize) {
		this.blockSize = Integer.parseInt(blockSize);
	}

	/**
	 * Define objIds
	 */
	public void setObjIds(String[] objIds) {
		this.objIds = objIds;
	}

	/**
	 * Retorna objIds
	 */

	public String[] getObjIds() {
		return objIds;
	}

	/**
	 * Define paginaId
	 */
	public void setPaginaId(String paginaId) {
		this.paginaId = paginaId;
	}

	/**
	 * Retorna paginaId
	 */

	public String getPaginaId() {
		return paginaId;
	}

	/**
	 * Define paginaIdPrior
	 */
	public void setPaginaIdPrior(String paginaIdPrior) {
		this.paginaIdPrior = paginaIdPrior;
	}

	/**
	 * Retorna paginaIdPrior
	 */

	public String getPaginaIdPrior() {
		return paginaIdPrior;
	}

	/**
	 * Verifica se lista é vazia
	 */
	public boolean isEmpty() {
		if (list.size() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Verifica se é o primeiro bloco
	 */
	public boolean isFirstBlock() {
		if (blockNumber == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Verifica se é o último bloco
	 */
	public boolean isLastBlock() {
		if (blockNumber * blockSize + blockSize >= list.size()) {
			return true;
		}
		return false;
	}

	/*
	 * getBeanForm
	 * 
	 * Retorna o formulário que será utilizado após o processamento.
	 * 
	 * Retorno: O formulario que deve ser processado
	 */
	public String getBeanForm() {
		return form;
	}

	/*
	 * setBeanForm
	 * 
	 * Esse método é usado para definir o formulário que será utilizado após o
	 * processamento.
	 */
	protected void setBeanForm(String form) {
		this.form = form;
	}

	/**
	 * addPObject
	 * 
	 * Esse método é usado para adicionar um novo objeto ao vetor de objetos
	 * 
	 * Parâmetros: O objeto a ser adicionado
	 * 
	 */
	public void addPObject(PObject pobject) {
		pobjects.add(pobject);
	}

	/**
	 * setPObject
	 * 
	 * Substitui no vetor o objeto da mesma classe de pobjectWork
	 * 
	 * Parâmetros: pobjectWork - objeto modificado
	 * 
	 */

	public void setPObject(PObject pobjectWork) throws Exception {
		PObject pobject = null;

		for (int i = 0; i < pobjects.size(); i++) {
			pobject = (PObject) pobjects.elementAt(i);
			String pobjectClassName = pobject.getClass().getName();
			String pobjectWorkClassName = pobjectWork.getClass().getName();
			if (pobjectClassName.equalsIgnoreCase(pobjectWorkClassName))
			{
				pobjects.setElementAt(pobjectWork, i);
				break;
			}
		}
	}

	/**
	 * getPObject
	 * 
	 * Retorna o objeto do vetor da mesma classe de pobjectWork
	 * 
	 * Parâmetros: PObject - Tipo da classe a ser retornada
	 * 
	 */

	public PObject getPObject(PObject pobjectWork) throws Exception {
		PObject pobject = null;

		for (int i = 0; i < pobjects.size(); i++) {
			pobject = (PObject) pobjects.elementAt(i);
			String pobjectClassName = pobject.getClass().getName();
			String pobjectWorkClassName = pobjectWork.getClass().getName();
			if (pobjectClassName.equalsIgnoreCase(pobjectWorkClassName)) {
				break;
			}
		}
		return pobject;
	}

	private void defineFields() {

		commonFields = new Vector();
		Vector fields = new Vector();
		Vector methods = new Vector();

		// Superclasse do objeto
		Class poSuperClasse = pobject.getClass();
		// Classe do bean
		Class beanSuperClasse = this.getClass();

		// Campos do objeto
		Field[] objFs = poSuperClasse.getDeclaredFields();

		Field[] beanFs = beanSuperClasse.getDeclaredFields();

		// Percorre toda a Herança do bean e do objeto até chegar na superclasse
		// PObject
		// isso é necessário devido os casos de heranças de objetos
		while ((poSuperClasse.getName().indexOf("PObject") < 0)) {
			for (int i = 0; i < objFs.length; i++) {
				for (int j = 0; j < beanFs.length; j++) {
					if (objFs[i].getName().equals(beanFs[j].getName())) {
						commonFields.addElement(objFs[i]);
						break;
					}
				}
			}
			poSuperClasse = poSuperClasse.getSuperclass();
			beanSuperClasse = beanSuperClasse.getSuperclass();
			objFs = poSuperClasse.getDeclaredFields();
			beanFs = beanSuperClasse.getDeclaredFields();
		}

	}

	private String buildGetMethodName(String attrName) {
		return new StringBuffer("get").append(
				attrName.substring(0, 1).toUpperCase()).append(
				attrName.substring(1, attrName.length())).toString();
	}

	private String buildSetMethodName(String attrName) {
		return new StringBuffer("set").append(
				attrName.substring(0, 1).toUpperCase()).append(
				attrName.substring(1, attrName.length())).toString();
	}

	/**
	 * objectToBean
	 * 
	 * Garrega o bean com os dados do objeto
	 */
	protected void objectToBean() throws Exception {

		//Se houver mais de um objeto altera o objeto atual
		pobjects.setElementAt(pobject, 0);

		Iterator iPobjects = pobjects.iterator();
		try {
			while (iPobjects.hasNext()) {
				//seta o objeto atual com o proximo
				pobject = (PObject) iPobjects.next();
				//Chama a rotina que varre toda a herarquia procurando por atributos
				//comuns entre o bean e as classes do objeto
				defineFields();
				Enumeration e = commonFields.elements();

				while (e.hasMoreElements()) {
					Field f = (Field) e.nextElement();
					//Mont dinamicamente um objeto Methodo com os nomes dos metodos
					//das classes corrente, encontrando na Herança
					Method g = pobject.getClass().getMethod(
							buildGetMethodName(f.getName()), null);
					Method s = this.getClass().getMethod(
							buildSetMethodName(f.getName()),
							Class.forName("java.lang.String"));
					//invoca o metodo do objeto para ler o conteúdo de seus atributos
					Object o = g.invoke(pobject, null);

					if (o != null) {
						//Se for DATA usar :
						if (f.getType() == java.sql.Timestamp.class) {
							o = Formatter.getDateTime(o);
						}
						//invoca o metodo do objeto para setar o conteúdo no bean
						s.invoke(this, o.toString());
					}
				}
			}
		} finally {
			//Deixa o objeto atual ser o formulario mestre
			pobject = (PObject) pobjects.elementAt(0);
		}
	}

	private String getClassName(String s) {
		return s.substring(s.lastIndexOf(".") + 1);
	}

	protected abstract PObject getPObjectInstance();

	/**
	 * beanToObject
	 * 
	 * Gera/Atualiza o objeto com os dados do bean
	 */
	protected void beanToObject() throws Exception {
		// Se houver mais de um objeto altera o objeto atual
		pobjects.setElementAt(pobject, 0);

		Iterator iPobjects = pobjects.iterator();
		try {
			while (iPobjects.hasNext()) {

				// seta o objeto atual com o proximo
				pobject = (PObject) iPobjects.next();

				// Chama a rotina que varre toda a herarquia procurando por
				// atributos
				// comuns entre o bean e as classes do objeto
				defineFields();
				Enumeration e = commonFields.elements();

				while (e.hasMoreElements()) {
					Field f = (Field) e.nextElement();

					// Mont dinamicamente um objeto Methodo com os nomes dos
					// metodos
					// das classes corrente, encontrando na Herança
					Method g = this.getClass().getMethod(
							buildGetMethodName(f.getName()), null);

					Method s = pobject.getClass().getMethod(
							buildSetMethodName(f.getName()), f.getType());

					// invoca o metodo do objeto para ler o conteudo de seus
					// atributos
					String o = (String) g.invoke(this, null);

					if ((o != null) && !o.equals("")) {
						Object value = null;

						// Se for DATA usar :
						if (f.getType() == java.sql.Timestamp.class) {
							long dataLong = Formatter.getDateTimeLong(o);
							value = new java.sql.Timestamp(dataLong);
						} else {
							// o tipo do atributo precisa ter um construtor
							// que receba String

							Constructor constructor = f.getType()
									.getConstructor(new Class[] {
											String.class });
							value = constructor.newInstance(new Object[] { o });
						}

						// invoca o metodo do objeto para setar o conteudo no
						// bean
						s.invoke(pobject, new Object[] { value });

					}
				}

			}
		} finally {

			// Deixa o objeto atual ser o formulario mestre
			pobject = (PObject) pobjects.elementAt(0);
		}
	}

	/****************************************************************
	 * Metodos Internos da classe
	 ****************************************************************/

	/**
	 * beforePost Método que deve ser utilizado para definir a ação que será
	 * executada antes da escrita dos campos no Banco de Dados. Também é
	 * utilizado para validar a consistência das informações impedindo a
	 * continuação do fluxo de execução através da geração de uma exceção.
	 */
	protected void beforePost() throws Exception {

	}

	/**
	 * beforeInsert Método que deve ser utilizado para definir a ação que será
	 * executada antes da inclusão dos campos no Banco de Dados.
	 */
	protected void beforeInsert() throws Exception {

	}

	/**
	 * beforeUpdate Método que deve ser utilizado para definir a ação que será a
	 * ação executada antes da alteração dos campos no Banco de Dados.
	 */
	protected void beforeUpdate() throws Exception {

	}

	/**
	 * beforeDelete Método que deve ser utilizado para definir a ação que será a
	 * ação executada antes da exclusão dos campos no Banco de Dados.
	 */
	protected void beforeDelete() throws Exception {

	}

	/**
	 * beforeSelectObject Método que deve ser utilizado para definir a ação que
	 * será a ação executada antes da seleção dos campos do Banco de Dados.
	 */
	protected void beforeSelectObject() throws Exception {

	}

	/**
	 * beforeSelectList Método que deve ser utilizado para definir a ação que
	 * será a ação executada antes da seleção de uma Lista de campos do Banco de
	 * Dados.
	 */
	protected void beforeSelectList() throws Exception {

	}

	/**
	 * beforeCancel Método que deve ser utilizado para definir a ação que será a
	 * ação executada antes do cancelamento dos campos no Banco de Dados.
	 */
	protected void beforeCancel() throws Exception {

	}

	/**
	 * beforeScroll Método que deve ser utilizado para definir a ação que será a
	 * ação executada antes da navegação dos campos no Banco de Dados.
	 */
	protected void beforeScroll() throws Exception {

	}

	/**
	 * beforeError Método que deve ser utilizado para definir a ação que será a
	 * ação executada antes de ocorrer um erro. Este método não interrompe o
	 * fluxo de execução da aplicação.
	 */
	protected void beforeError(Exception e) {

	}

	protected void format() throws Exception {

	}

	protected void unformat() throws Exception {

	}

	protected void doFormat() throws Exception {
		if (!isFormated) {
			format();
		}
		isFormated = true;
	}

	protected void doUnformat() throws Exception {
		if (isFormated) {
			unformat();
		}
		isFormated = false;
	}

	/**
	 * insert - Inclui os dados do objeto no Banco de dados
	 */
	protected void insert() throws Exception {
		pobject.insert();
	}

	/**
	 * update - Altera os dados do objeto no Banco de dados
	 */
	protected void update() throws Exception {
		pobject.update();
	}

	/**
	 * delete - Exclui os dados do objeto no Banco de dados
	 */
	protected void delete() throws Exception {
		Exception exception = null;

		try {
			pobject.delete();
		} catch (Exception ex) {
			exception = ex;
		}

		if (exception != null) {
			throw exception;
		}
	}

	/**
	 * Executa o método cancel()
	 */
	protected void cancel() throws Exception {

	}

	// O critério de seleção de um objeto é definida em cada objeto específico
	protected abstract void selectObject(String[] ids) throws Exception;

	/**
	 * Executa o método selectObject()
	 */
	public void selectObject() throws Exception {
		try {
			doFormat();

			beforeSelectObject();

			selectObject(getIDValues(objIds[0]));

			objectToBean();

			afterSelectObject();

			doUnformat();

		} catch (Exception ex) {
			dbAction = ACTION_SELECT_LIST;
			execute();
		}
	}

	/**
	 * next - Próxima página
	 */
	protected void next() throws Exception {
		dbAction = ACTION_SELECT_LIST;
		execute();

		if (!isLastBlock()) {
			blockNumber++;
		}
	}

	/**
	 * prior - Página Anterior
	 */
	protected void prior() throws Exception {
		dbAction = ACTION_SELECT_LIST;
		execute();

		if (!isFirstBlock()) {
			blockNumber--;
		}
	}

	/**
	 * selectList - Faz a seleção da lista que será carregada no Vector list
	 */
	protected void selectList() throws Exception {

	}

	/**********************************************************************
	 * Metodos para execução da ação desejada utilizado post() e
	 * selectList()
	 *********************************************************************/
	protected void execError(Exception ex) {

		String msg = ex.getMessage();
		if (msg != null) {
			msg = msg.replace('\n', '.');
		}
		message = new StringBuffer("Erro: ").append(ex.getMessage()).toString();

	}

	/**
	 * afterPost Método que deve ser utilizado para definir a ação que será a
	 * ação executada depois da escrita dos campos no Banco de Dados.
	 */
	protected void afterPost() throws Exception {

	}

	/**
	 * afterInsert Método que deve ser utilizado para definir a ação que será a
	 * ação executada após a inclusão dos campos no Banco de Dados.
	 */
	protected void afterInsert() throws Exception {
		dbAction = ACTION_SELECT_LIST;
		execute();

		message = MSG_INSERT_OK;

	}

	/**
	 * afterUpdate Método que deve ser utilizado para definir a ação que será a
	 * ação executada após a alteração dos campos no Banco de Dados.
	 */
	protected void afterUpdate() throws Exception {
		dbAction = ACTION_SELECT_LIST;
		execute();

		message = MSG_UPDATE_OK;
	}

	/**
	 * afterDelete Método que deve ser utilizado para definir a ação que será a
	 * ação executada após a exclusão dos campos no Banco de Dados.
	 */
	protected void afterDelete() throws Exception {
		dbAction = ACTION_SELECT_LIST;
		execute();

		message = MSG_DELETE_OK;
		if (blockNumber * blockSize >= list.size()) {
			dbAction = ACTION_PRIOR;
			execute();
		}

	}

	/**
	 * afterSelectObject Método que deve ser utilizado para definir a ação que
	 * será a ação executada após a seleção dos campos do Banco de Dados.
	 */
	protected void afterSelectObject() throws Exception {
	}

	/**
	 * afterSelectList Método que deve ser utilizado para definir a ação que
	 * será a ação executada após a seleção da Lista de campos do Banco de
	 * Dados.
	 */
	protected void afterSelectList() throws Exception {
		// Seta o formulário de retorno que será processado
		setBeanForm(this.getFormDisplayList());
	}

	/**
	 * afterCancel Método que deve ser utilizado para definir a ação que será a
	 * ação executada após o cancelamento dos campos no Banco de Dados.
	 */
	protected void afterCancel() throws Exception {

	}

	/**
	 * afterScroll Método que deve ser utilizado para definir a ação que será a
	 * ação executada após a navegação dos campos no Banco de Dados.
	 */
	protected void afterScroll() throws Exception {

	}

	/**
	 * afterError Método que deve ser utilizado para definir a ação que será a
	 * ação executada após ocorrer um erro.
	 */
	protected void afterError(Exception e) {

	}

	/**
	 * getFormInsert -
	 * 
	 * Retorna o nome da página de Inserção
	 * 
	 */
	protected String getFormInsert() {
		return FORM_INSERT;
	}

	/**
	 * getFormUpdate -
	 * 
	 * Retorna o nome da página de Atualização
	 * 
	 */
	protected String getFormUpdate() {
		return FORM_UPDATE;
	}

	/**
	 * getFormDelete -
	 * 
	 * Retorna o nome da página de Exclusão
	 * 
	 */
	protected String getFormDelete() {
		return FORM_DELETE;
	}

	/**
	 * getFormDisplayList -
	 * 
	 * Retorna o nome da página da Lista
	 * 
	 */
	protected String getFormDisplayList() {
		return FORM_DISPLAY_LIST;
	}

	/**
	 * getFormSearch -
	 * 
	 * Retorna o nome da página de Pesquisa
	 * 
	 */
	protected String getFormSearch() {
		return FORM_SEARCH;
	}

	/**
	 * getFormError -
	 * 
	 * Retorna o nome da página de Erro
	 * 
	 */
	protected String getFormError() {
		return FORM_ERROR;
	}

	protected abstract String getAcoes();

	public void execute() {

		try {

			doFormat();

			if (dbAction == ACTION_NONE) {
				dbAction = ACTION_SELECT_LIST;
			}

			switch (dbAction) {
			case ACTION_INSERT:
				beforeInsert();
				beforePost();
				beanToObject();
				insert();
				afterPost();
				afterInsert();
				break;
			//---------------------------------------------------
			case ACTION_UPDATE:
				beforeUpdate();
				beforePost();
				beanToObject();
				update();
				afterPost();
				afterUpdate();
				break;
			//---------------------------------------------------	
			case ACTION_DELETE:
				for (int i = 0; i < objIds.length; i++) {
					beforeDelete();
					beanToObject();
					String[] idValues = getIDValues(objIds[i]);
					selectObject(idValues);
					delete();
					afterDelete();
				}
				break;
			//---------------------------------------------------
			case ACTION_SELECT_OBJECT:
				selectObject();
				break;
			//---------------------------------------------------
			case ACTION_SELECT_LIST:
				if (!errorSelectList) {
					beforeSelectList();
					selectList();
					afterSelectList();
					break;
				}
				list = new Vector();
				// após erro anterior na lista, segue para o cancelamento
			//---------------------------------------------------
			case ACTION_CANCEL:
				beforeCancel();
				beanToObject();
				cancel();
				afterCancel();
				break;
			//---------------------------------------------------
			case ACTION_NEXT:
				beforeScroll();
				next();
				afterScroll();
				break;
			//---------------------------------------------------
			case ACTION_PRIOR:
				beforeScroll();
				prior();
				afterScroll();
				break;
			//---------------------------------------------------
			case ACTION_FORM_INSERT:
				setBeanForm(this.getFormInsert());
				break;
			//---------------------------------------------------
			case ACTION_FORM_UPDATE:
				setBeanForm(this.getFormUpdate());
				break;
			//---------------------------------------------------
			case ACTION_FORM_DELETE:
				dbAction = ACTION_SELECT_OBJECT;
				execute();
				setBeanForm(this.getFormDelete());
				break;
			//---------------------------------------------------
			case ACTION_FORM_DISPLAY_LIST:
				setBeanForm(this.getFormDisplayList());
				break;
			//---------------------------------------------------
			case ACTION_FORM_VIEW:
				dbAction = ACTION_SELECT_OBJECT;
				execute();
				setBeanForm(this.getFormUpdate());
				break;
			//---------------------------------------------------
			case ACTION_FORM_ERROR:
				setBeanForm(this.getFormError());
				break;
			}

		} catch (Exception ex) {
			ex.printStackTrace();

			beforeError(ex);
			execError(ex);
			afterError(ex);

			if (!erro) {
				erro = true;

				switch (dbAction) {
				case ACTION_INSERT:
					dbAction = ACTION_FORM_INSERT;
					execute();
					break;
				//---------------------------------------------------
				case ACTION_UPDATE:
					dbAction = ACTION_FORM_UPDATE;
					execute();
					break;
				//---------------------------------------------------
				case ACTION_DELETE:
					dbAction = ACTION_SELECT_LIST;
					execute();
					break;
				//---------------------------------------------------
				case ACTION_SELECT_LIST:
					// controla se deu erro ao selecionar na lista
					// a partir de alguma
					// redireção para não entrar em loop. caso selecionar a
					// lista direto do form
					// voltar uma lista vazia.
					errorSelectList = true;
					break;
				//---------------------------------------------------
				case ACTION_NEXT:
					dbAction = ACTION_FORM_DISPLAY_LIST;
					execute();
					break;
				//---------------------------------------------------
				case ACTION_PRIOR:
					dbAction = ACTION_FORM_DISPLAY_LIST;
					execute();
					break;
				//---------------------------------------------------
				}
			}
		}

		try {
			doUnformat();
		} catch (Exception ex) {
			ex.printStackTrace();
			beforeError(ex);
			execError(ex);
			afterError(ex);
		}
	}

	/**
	 * getIDValues - Pega o conjunto das Ids a partir do ObjIds
	 */
	public String[] getIDValues(String id) {
		String[] idValues = (String[]) null;

		StringTokenizer st = new StringTokenizer(id, "|");
		if (st.countTokens() > 0) {
			idValues = new String[st.countTokens()];

			for (int i = 0; i < idValues.length; i++) {
				idValues[i] = st.nextToken();

			}
			return idValues;
		}

		return idValues;
	}

	/**
	 * getObjIds - Pega o conjunto das Ids a partir do array de String
	 */
	public String getObjIds(String[] ids) {
		String objIds = "";

		for (int i = 0; i < ids.length; i++) {
			try {
				Method g = this.getClass().getMethod(
						buildGetMethodName(ids[i]), null);

				//invoca o metodo do objeto para ler o conteudo de seus atributos
				Object o = g.invoke(this, null);
				if (i > 0) {
					objIds += "|";
				}

				objIds += (String) o;
			} catch (Exception ex) {
				objIds = "";
			}
		}
		return objIds;
	}

	protected abstract String getURLInicio();

	public String getTelaAnterior() {
		String url = "'" + getURLInicio();
		String id = null;
		String table = null;

		int acao = 0;

		if (getMessage() != "") {
			if (getBeanForm().equalsIgnoreCase(FORM_DISPLAY_LIST)) {
				acao = dbAction;
			} else {
				acao = ACTION_ERROR;
			}
		} else {
			acao = dbAction;
		}

		switch (acao) {
		case ACTION_ERROR:
			id = getPaginaId();
			break;
		case ACTION_FORM_INSERT:
			id = getPaginaId();
			break;
		case ACTION_FORM_UPDATE:
			id = getPaginaId();
			break;
		case ACTION_FORM_DELETE:
			id = getPaginaId();
			break;
		default:
			id = getPaginaIdPrior();
			table = getPaginaId();
		}

		boolean param = false;

		if (id != null && !(id.trim().equals(""))) {
			if (!param) {
				url += "?";
				param = true;
			}
			url += "PaginaId=" + encodeParam(id);
		}

		if (table != null && !(table.trim().equals(""))) {
			if (!param) {
				url += "?";
				param = true;
			} else {
				url += "&";
			}
			url += "v_pg_tabela=" + encodeParam(table);
		}

		url += "'";

		return url;
	}

	private String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

}
