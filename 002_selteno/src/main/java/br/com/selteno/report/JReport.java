/*
 * Shows a print preview of HTML pages, each held in its own JEditorPane as a card in a CardLayout,
 * with buttons to move between pages, print them and close the window. A page is produced by
 * calling newPage, then loadFromFile, replaceCode or replaceTag, and finally endPage, which fills
 * the standard placeholders and hands the HTML to addPage. The list vPages, the current-page
 * counter pagina and cardManager must stay in step, because CardLayout moves by position while the
 * label shows pagina.
 */
package br.com.selteno.report;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class JReport extends JFrame {
    
    // CONSTANTS
    public static int PORTRAIT  = 1;
	/**
	 * These values match the PageFormat orientation constants and are passed straight to
	 * setOrientation.
	 */
	public static int LANDSCAPE = 0;
	private static final String PATH_IMAGES = "images/";

    // PANELS
    private JPanel pnlCentral;
    private JPanel pnlTop;
	
    // COMPONENTES
    private javax.swing.JEditorPane jEditorPane;
    private Vector vPages;

    // BUTTONS
    private javax.swing.JButton btnFirst;
    private javax.swing.JButton btnPrevious;
    private javax.swing.JButton btnNext;
    private javax.swing.JButton btnLast;
	private javax.swing.JButton btnStop;
    private javax.swing.JButton btnConfiguraImpressora;
    private javax.swing.JButton btnImprime;	    
    
	private javax.swing.JLabel lblPagina;
	private CardLayout cardManager;
	private PrinterJob pj;
	private JComponentVistaCollection jComponentVistaCollection;
	private boolean isEmpty;
	private int orientation;
	private PageProducer pageProducer;
	private String absolutePath;
	private String title;
	private int pagina,numPaginas;
	
	/* Formatação dos números: sempre exibir casas decimais mesmo que sejam
	 * 00 */
	private static NumberFormat dfNumero = NumberFormat.getInstance(new Locale("pt","BR"));
	static			
	{
		// For example, 1234.5 is formatted as "1.234,50" under the pt-BR locale.
		dfNumero.setMinimumFractionDigits(2);
	}
	
	
	/** Cria o relatório em orientação retrato */
    public JReport() {
        this(JReport.PORTRAIT);		
    }

    public JReport(int orientation) {

		super();
		this.orientation = orientation;

		vPages = new Vector();
		// The placeholder pane keeps the card panel from being empty until the first real page
		// arrives, and isEmpty tells addPage to reuse it.
		isEmpty = true;
        
        // LAYOUT DA PAGINA PRINCIPAL
        Container c = this.getContentPane(); 
        c.setLayout(new BorderLayout());
        
        // PANEL QUE CONTEM AS PAGINAS (pain central)
        pnlCentral = new JPanel();        			
        cardManager = new CardLayout();
		pnlCentral.setLayout(cardManager);

		pnlCentral.setBorder(
			BorderFactory.createCompoundBorder(
					BorderFactory.createMatteBorder(2,2,4,4,Color.gray),
					BorderFactory.createMatteBorder(1,1,3,3,Color.black)));
			
		JScrollPane jscrollPane = new JScrollPane(pnlCentral);		

		// Adicioa um outro panel para mostrar uma sombra entre paginas
		// dar um tamanho de através do layout Border.
		JPanel pnlOuter = new JPanel();
		pnlOuter.setLayout(new BorderLayout());
		pnlOuter.add(jscrollPane,BorderLayout.CENTER);
		
		c.add(pnlOuter,BorderLayout.CENTER);	            
        
        // COLOCA O PrimeiroPanel NO CONTAINER
        jEditorPane = new JEditorPane("text/html","");
        jEditorPane.setEditable(true);

		vPages.add(jEditorPane);
		
		pnlCentral.add(jEditorPane,"Primeiro");		

        // PANEL QUE CONTEM OS BOTOES (cabeçalho)
        pnlTop = new JPanel();
        pnlTop.setLayout(new FlowLayout());
        c.add(pnlTop,BorderLayout.NORTH);

        // BOTOES
        this.btnFirst = new JButton(new ImageIcon(JReport.PATH_IMAGES+"Rewind24.gif"));
        btnFirst.setToolTipText("Primeira Página");        
        this.btnPrevious = new JButton(new ImageIcon(JReport.PATH_IMAGES+"PlayReverse24.gif"));
        btnPrevious.setToolTipText("Página Anterior");        
        this.btnNext = new JButton(new ImageIcon(JReport.PATH_IMAGES+"Play24.gif"));
        btnNext.setToolTipText("Próxima Página");        
        this.btnLast = new JButton(new ImageIcon(JReport.PATH_IMAGES+"FastForward24.gif"));
        btnLast.setToolTipText("Última Página");        
        this.btnConfiguraImpressora = new JButton(new ImageIcon(JReport.PATH_IMAGES+"PageSetup24.gif"));
        btnConfiguraImpressora.setToolTipText("Configura Impressora");        
        this.btnImprime = new JButton(new ImageIcon(JReport.PATH_IMAGES+"Print24.gif"));
        btnImprime .setToolTipText("Imprime todas as páginas");        
		this.btnStop = new JButton(new ImageIcon(JReport.PATH_IMAGES+"Stop24.gif"));	  
		this.btnStop.setToolTipText("Fecha visualização");        

		this.lblPagina = new JLabel();
		
		// ADICIONA OS BOTOES AO cabeçalho
        pnlTop.add(btnFirst);
        pnlTop.add(btnPrevious);
        pnlTop.add(btnNext);
        pnlTop.add(btnLast);
		pnlTop.add(btnStop);
		pnlTop.add(btnConfiguraImpressora);
        pnlTop.add(btnImprime);		
		pnlTop.add(lblPagina);

        ButtonHandler bh = new ButtonHandler();
        btnFirst.addActionListener(bh);
        btnPrevious.addActionListener(bh);
        btnNext.addActionListener(bh);
        btnLast.addActionListener(bh);
		this.btnStop.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				JReport.this.setVisible(false);
				JReport.this.dispose();
			}
		});
		

		
        btnConfiguraImpressora.addActionListener(bh);
        btnImprime.addActionListener(bh);

		setSize(this.getToolkit().getScreenSize());        
		numPaginas = 0;
		pagina = 1;
		// vPages already holds the placeholder, so the label starts as "Página: 1 / 1".
		atualizaPagina(Integer.toString(pagina),String.valueOf(vPages.size()));

		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent evt) {
				setVisible(false);
				dispose();
			}
		});
		
    }
	
	public void addPage(String text) 
	{
		try {
			JEditorPane jEditorPane = null;
			// The first call reuses the placeholder pane and removes its "Primeiro" card, so the
			// content is re-registered below as card "1" and no blank page remains.
			if ((vPages.size()==1) && (isEmpty==true)) {				
				jEditorPane = (JEditorPane)vPages.elementAt(0);
				jEditorPane.setText(text);                
				isEmpty = false;
		        pnlCentral.removeAll();

			} else {
				jEditorPane = new JEditorPane("text/html",text);                
				vPages.add(jEditorPane);                							
			}

	        jEditorPane.setEditable(false);
			jEditorPane.setVisible(true);
	        
	        // CONTROLE DE EXIBIÇÃO DAS PAGINAS
	        pnlCentral.add(jEditorPane,String.valueOf(vPages.size()));        
			atualizaPagina(Integer.toString(pagina),String.valueOf(vPages.size()));			
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}	

    public void firstPage() 
	{
		pagina = 1;
		this.cardManager.first(pnlCentral); 
		atualizaPagina(String.valueOf(pagina),String.valueOf(vPages.size()));
	}
    public void lastPage()
	{
		pagina = vPages.size();
    	this.cardManager.last(pnlCentral);
		// After this, pagina equals the page count, so it serves as both the current page and the
		// total.
		atualizaPagina(String.valueOf(pagina),String.valueOf(pagina));
	}
    public void nextPage()
	{	
		pagina++;
		// Wraps from the last page to page 1, which matches CardLayout.next returning to the first
		// card; with 3 pages, 3 becomes 4 and then resets to 1.
		if (pagina == vPages.size() + 1)
			pagina = 1;
		this.cardManager.next(pnlCentral);
		atualizaPagina(String.valueOf(pagina),String.valueOf(vPages.size()));
	}
    public void previousPage()
	{
		pagina--;
		// Going back from page 1 wraps to the last page, as CardLayout.previous does.
		if (pagina == 0)
			pagina = vPages.size();
		this.cardManager.previous(pnlCentral);
		atualizaPagina(String.valueOf(pagina),String.valueOf(vPages.size()));
	}
    public void configuraImpressora()
	{		
		PrinterJob pj = getPrinterJob();
		// The printer and settings chosen in the dialog stay on the cached job that imprime later
		// uses.
		pj.printDialog();        
	}
	
	/**
	 * Builds a new format on each call, so every page gets its own format object carrying the
	 * report orientation.
	 */
	private PageFormat getPageFormat() 
	{			
		PageFormat pageFormat = new PageFormat();
		pageFormat.setOrientation(this.orientation);		
		return pageFormat;
	}
	
	public void imprime() 
	{
		int iPag = 0;

		// Cycling through every card once makes each pane display and get a size; size steps
		// return to the card that was showing.
		navega(); // Passa por todas paginas para dar tamanho as mesmas
		PrinterJob pj = this.getPrinterJob();		
		pj.defaultPage().setOrientation(this.orientation);
		this.jComponentVistaCollection =  new JComponentVistaCollection();

		Iterator i = vPages.iterator();		
       	while (i.hasNext())  {
       		JComponent component = (JComponent)i.next();       		
			// Each page is added in list order with the report orientation, and the collection is
			// then given to the job as its Pageable.
			this.jComponentVistaCollection.addJComponentVista(component,getPageFormat());
    	}
        this.jComponentVistaCollection.scaleToFit(true);			
		pj.setPageable(this.jComponentVistaCollection);

		try {
			pj.print();
		} catch (PrinterException e) {
			// A printing failure is only written to standard output, and the preview stays open.
			System.out.println(e);
		}

	}

	private PrinterJob getPrinterJob() 
	{
		// The job is created once and cached, so the dialog settings and printing share it.
		if (this.pj==null) {
			this.pj = PrinterJob.getPrinterJob();						
		}
		return this.pj;
	}

	private class ButtonHandler implements ActionListener 
	{
        ButtonHandler()
		{			
		}
        public void actionPerformed(ActionEvent e) 
		{
            // Handles every button except Stop, which has its own listener that closes the window.
            if(e.getSource() == btnFirst) 
				firstPage();            
            else 
				if(e.getSource() == btnPrevious) 
					previousPage();
				else 
					if(e.getSource() == btnNext) 
						nextPage();                    
					else 
						if( e.getSource() == btnLast) 
							lastPage();
						else 
							if (e.getSource() == btnConfiguraImpressora) 
								configuraImpressora();
							else 
								if (e.getSource() == btnImprime) 
									imprime();
        }
    }

	public void newPage()
	{
		// Must run before loadFromFile, replaceCode, replaceTag or endPage, which all work on this
		// producer; numPaginas becomes the number written into the "page" code.
		this.pageProducer = new PageProducer();
		numPaginas++;
	}
	
	public void endPage()
	{
		// The "path" value comes from the last loadFromFile call; "title" is replaced only once
		// setTitle has been called, and the date and hour follow the default locale.
		this.replaceCode("path",absolutePath);
		this.replaceCode("page",String.valueOf(this.numPaginas));
		this.replaceCode("date",DateFormat.getDateInstance().format(Calendar.getInstance().getTime()));
		this.replaceCode("hour",DateFormat.getTimeInstance(DateFormat.SHORT).format(Calendar.getInstance().getTime()));
		if (this.title!=null)
			this.replaceCode("title",this.title);
		this.addPage(pageProducer.getContent());
	}
	
	/**
	 * Delegates to the current producer and passes its result back.
	 */
	boolean replaceCode(String tag,String text)
	{
		return this.pageProducer.replaceCode(tag,text);
	}
	
	public void loadFromFile(File file)
		throws FileNotFoundException,IOException
	{	
		this.pageProducer.loadFromFile(file);
		// For a file C:\rel\a.html, this keeps "C:\rel", builds file:\\C:\rel\ and then doubles
		// every backslash, giving file:\\\\C:\\rel\\.
		this.absolutePath = file.getCanonicalPath();
		this.absolutePath = this.absolutePath.substring(0,this.absolutePath.lastIndexOf(File.separator));
		this.absolutePath = "file:\\\\" + this.absolutePath + "\\";
		this.absolutePath = replace(this.absolutePath,"\\","\\\\");
	}
	
	/**
	 * Always reports true, whatever the producer did.
	 */
	public boolean replaceTag(String tag,String text,boolean excludeTag)
	{
		String content = this.pageProducer.getContent();		
		this.pageProducer.replaceTag(tag,text,excludeTag);
		return true;
	}
	
	private boolean putPage(String content)
	{	
		// Replaces the text of the most recently added page.
		JEditorPane jEditorPane = (JEditorPane)vPages.lastElement();			
		jEditorPane.setText(content);
		jEditorPane.getBounds();
		return true;
	}

	/**
	 * Copies the part before the first match, then walks each remaining character, adding
	 * newString where a match starts and the character itself otherwise; with a one-character
	 * pattern, "a\b" becomes "a\\b".
	 */
	private String replace(String origem,String oldString,String newString) 
	{
		int pos = origem.indexOf(oldString);
		int tamOldString = oldString.length();
		
		if ( pos != -1 ) 
		{
            String tempString = origem.substring(0,pos);
			for( int i=pos; i<origem.length(); i++ ) 
			{
			 	if( origem.substring(i,i+tamOldString).equals(oldString) ) 
				{
				  tempString += newString;
				} 
				else 
				{
				  tempString += origem.charAt(i);
				} 				
			}
			return tempString;
		}
		return origem;
	}


	public void setTitle(String title)
	{
		// Keeps the text for the "title" code in endPage and also uses it as the window title.
		this.title = title;
		super.setTitle(title);
	}
	
	private void atualizaPagina(String numPagina,String numTotalPagina)
	{
		// For example, the second of five pages reads "Página: 2 / 5".
		lblPagina.setText("Página: " + numPagina + " / " + numTotalPagina);
	}

	private void navega()
	{
		for (int i=0; i < vPages.size();i++) {					
  	   		cardManager.next(pnlCentral);
    	}
	}
}
