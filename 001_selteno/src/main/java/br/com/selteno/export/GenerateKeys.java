/*
 * Command-line tool that writes an RSA key pair to two files through EncryptEngine.generateKeys.
 * The arguments are the public and private key file names and an optional directory. The directory
 * defaults to keys under the current directory and is created if needed. -help prints usage
 * instead.
 */
package br.com.selteno.export;

import br.com.selteno.util.EncryptEngine;

import java.io.File;

public class GenerateKeys {

  /**
   * Gera um par de chaves RSA. Para mais informações ver a documentação
   * da classe <code>EncryptEngine</code>.
   */
  public static void main(String[] args){
    if((args.length >= 1) &&
       (args[0].equalsIgnoreCase("-help"))){
      showHelpMessage();
      return;
    }
    // With fewer than two names it prints a prompt and exits without writing.
    if(args.length < 2){
      System.out.println("Informe os arquivos para as chaves pública e privada.");
    }else{
      File keysDirectory = null;
      if(args.length >= 3){
        try{
        	// The separators in the third argument are doubled before the directory is built.
        	keysDirectory = new File(fixDirectoryPath(args[2]));
        	if(keysDirectory.isFile()){
        		throw new Exception(args[2] + " não é um diretório.");
        	}
        }catch(Exception e){
        	System.out.println("Erro: " + e.toString());
        }
      }else{
        keysDirectory = new File("keys");
      }
      // mkdirs returns false when the directory already exists, hence the extra exists check.
      boolean criouDir = keysDirectory.mkdirs();
      if(criouDir || keysDirectory.exists()){
        File pubFile = new File(keysDirectory,args[0]);
        File prvFile = new File(keysDirectory,args[1]);
        new EncryptEngine();
        try{
          EncryptEngine.generateKeys(pubFile.getAbsolutePath(),prvFile.getAbsolutePath());
        }catch(Exception e){
          e.printStackTrace();
        }
      }else{
        System.out.println("Não foi possível criar o diretório");
      }
    }
  }

  /**
   * Exibe a mensagem de help.
   */
  private static void showHelpMessage(){
    System.out.println("");
    System.out.println("GenerateKeys é uma aplicação que gera pares de chaves RSA.");
    System.out.println("Uso: java GenerateKeys {[-help] | <pubFile> <prvFile> [<dir>]}");
    System.out.println("");
    System.out.println("    -help     - Exibe o help.");
    System.out.println("    <pubFile> - arquivo da chave pública.");
    System.out.println("    <prvFile> - arquivo da chave primária.");
    System.out.println("    <dir>     - diretório onde serão gravados os arquivos.");
    System.out.println("                O padrão é o subdiretório keys no diretório corrente.");
  }
  
  /**
   * Duplica cada separador de diretório do caminho informado.
   */
  private static String fixDirectoryPath(String path){
  	StringBuffer newPath = new StringBuffer(path);
  	for(int i=0, j = 0; i<path.length();i++,j++){
  		if(path.charAt(i) == File.separatorChar){
  			newPath.insert(j,File.separatorChar);
  			j++;
  		}
  	}
  	return newPath.toString();
  	
  }
}
