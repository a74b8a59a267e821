package br.com.selteno.report;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

public class JFramePrincipal extends JFrame
	{
	private static JFramePrincipal instance;
	private JDesktopPane desktop;
	private JPanel pnlCentral;
	private JList lstRelatorios;

	private Box boxRodape;
	private Box boxCentral;

	private JFramePrincipal()
		{
		super("SISCONTAS - Módulo de Recepção - Menu");
		addWindowListener(new WindowAdapter() {
							public void windowClosing(WindowEvent e)
								{
								System.exit(0);
								}
							});

		//*** center ***
		Container c = getContentPane();

		//desktop
		desktop = new JDesktopPane();
		desktop.setLayout(new BorderLayout());
		c.add(desktop);

		pnlCentral = new JPanel();
		pnlCentral.setLayout(new BorderLayout());
		desktop.add(pnlCentral);

		boxCentral = Box.createHorizontalBox();
		pnlCentral.add(boxCentral);

		//Icone
		JLabel lblIcone = new JLabel();
		lblIcone.setIcon(new ImageIcon("tcu2.gif"));
		pnlCentral.add(lblIcone, BorderLayout.WEST);

		criaMenu2();

		pack();
		show();
		}

	public void criaMenu1()
		{
		getContentPane();
		Box boxMenu = Box.createVerticalBox();
		pnlCentral.add(boxMenu, BorderLayout.CENTER);

		boxMenu.add(Box.createGlue());
		JLabel lblImportacaoArquivos = new JLabel("Importação de Arquivos");
		lblImportacaoArquivos.setAlignmentX(JLabel.LEFT);
		boxMenu.add(lblImportacaoArquivos);

		JLabel lblImportacaoDisquetes = new JLabel("Importação de Disquetes");
		lblImportacaoDisquetes.setAlignmentX(JLabel.LEFT);
		boxMenu.add(lblImportacaoDisquetes);

		JLabel lblAnaliseTramitacao = new JLabel("Análises da Tramitação");
		lblAnaliseTramitacao.setAlignmentX(JLabel.LEFT);
		boxMenu.add(lblAnaliseTramitacao);

		JLabel lblParametrizacao = new JLabel("Parametrização");
		lblParametrizacao.setAlignmentX(JLabel.LEFT);
		boxMenu.add(lblParametrizacao);
		boxMenu.add(Box.createGlue());

		boxRodape = Box.createHorizontalBox();
		pnlCentral.add(boxRodape, BorderLayout.SOUTH);

		boxRodape.add(Box.createGlue());

		ImageIcon porta = new ImageIcon("Porta.gif");
		JButton btnSair = new JButton(porta);
		btnSair.setOpaque(false);
		boxRodape.add(btnSair);
		}

	public void criaMenu2()
		{
		getContentPane();
		Box boxMenu = Box.createVerticalBox();
		pnlCentral.add(boxMenu, BorderLayout.CENTER);

		boxMenu.add(Box.createGlue());
		JLabel lblImportacaoArquivos = new JLabel("html: <b>Importação de Arquivos</b>");
		lblImportacaoArquivos.setAlignmentX(JLabel.LEFT);
		boxMenu.add(lblImportacaoArquivos);

		JLabel lblImportacaoDisquetes = new JLabel("Importação de Disquetes");
		lblImportacaoDisquetes.setAlignmentX(JLabel.LEFT);
		boxMenu.add(lblImportacaoDisquetes);

		JLabel lblAnaliseTramitacao = new JLabel("Análises da Tramitação");
		lblAnaliseTramitacao.setAlignmentX(JLabel.LEFT);
		boxMenu.add(lblAnaliseTramitacao);
		String[] v = {	"Unidades Jurisdicionadas que não Enviaram Prestação de Contas",
						"Quantidade de Prestações de Contas",
						"Prestações de Contas Enviadas Por Data",
						"Prestações de Contas Enviadas pela UJ e não Recebidas pelo CI",
						"Prestações de Contas Devolvidas pelo CI",
						"Prestações de Contas Devolvidas pelo TCU ao CI",
						"Prestações de Contas Enviadas e não Recebidas pelo TCU",
						"Prestações de Contas Processadas definitivamente",
						"Prestações de Contas Enviadas Fora do Prazo"};
		lstRelatorios = new JList(v);
		boxMenu.add(lstRelatorios);

		JButton btnVisualizar = new JButton("Visualizar");
		JButton btnVoltar = new JButton("Voltar");

		JPanel pnlBotoes = new JPanel(null);
		pnlBotoes.add(btnVisualizar);
		pnlBotoes.add(btnVoltar);
		boxMenu.add(pnlBotoes);

		boxMenu.add(Box.createGlue());
		}

	public static JFramePrincipal getInstance() {
		if(instance == null) instance = new JFramePrincipal() ;
		return instance;
	}

	}
