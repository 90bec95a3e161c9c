/*
 * Replacement for the newsroom's REST upload service, which can't be had here: runs and tests
 * point parametrosApp.enderecoWcf at endereco(). Written from enviaImagemTask's calls, on the
 * JDK's HTTP server, listening on 127.0.0.1.
 * - UploadFotoAndroid, UploadVideoAndroid: saves the multipart part "file" in the folder as
 *   <n>foto.png or <n>video.mp4 (n counts up from 1) and answers that name between $$$ marks,
 *   or 400 when there is no file part.
 * - ArqInfoAndroidMultiple, SugestaoPautaAndroid, RegUsuarioAndroid: checks the JSON's wrapper
 *   object and fields, keeps the record and answers "OK", or "FALHA" when a check fails.
 */
package servico;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ServicoUpload {

	private static final String[] CONTATO = { "Nome", "Email", "DDD", "Telefone" };
	// Serviço -> objeto que envolve os dados, seguido dos campos que ele deve trazer.
	private static final Map<String, String[]> CAMPOS = Map.of(
			"ArqInfoAndroidMultiple", new String[] { "DadosUsuarioMultiple", "Regiao", "Filial", "NomeArq",
					"Comentario", "Onde", "Assunto", "Quando", "Autoriza", "IdArquivo", "Primeiro" },
			"SugestaoPautaAndroid", new String[] { "DadosPauta", "Regiao", "Filial", "Assunto", "Comentario",
					"Autoriza" },
			"RegUsuarioAndroid", new String[] { "DadosUsuario", "Regiao", "Filial", "NomeArq", "Comentario", "Onde",
					"Assunto", "Quando", "Autoriza", "Iddevice" });

	private final HttpServer servidor;
	private final File pasta;
	private final Set<String> salvos = new HashSet<String>();
	private final Map<String, List<JSONObject>> registros = new HashMap<String, List<JSONObject>>();

	public ServicoUpload(int porta, File pasta) throws IOException {
		this.pasta = pasta;
		servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
		servidor.createContext("/", this::atende);
		servidor.start();
	}

	public String endereco() {
		return "http://127.0.0.1:" + servidor.getAddress().getPort() + "/REST/";
	}

	public void parar() {
		servidor.stop(0);
	}

	public synchronized List<JSONObject> registros(String servico) {
		return new ArrayList<JSONObject>(registros.getOrDefault(servico, new ArrayList<JSONObject>()));
	}

	private void atende(HttpExchange troca) throws IOException {
		String caminho = troca.getRequestURI().getPath();
		String servico = caminho.substring(caminho.lastIndexOf('/') + 1);
		byte[] corpo = troca.getRequestBody().readAllBytes();
		int status = 200;
		String resposta;
		synchronized (this) {
			if (servico.equals("UploadFotoAndroid") || servico.equals("UploadVideoAndroid")) {
				byte[] arquivo = parteArquivo(corpo, troca.getRequestHeaders().getFirst("Content-Type"));
				if (arquivo == null) {
					status = 400;
					resposta = "\"Arquivo não recebido.\"";
				} else {
					String nome = (salvos.size() + 1) + (servico.equals("UploadFotoAndroid") ? "foto.png" : "video.mp4");
					Files.write(new File(pasta, nome).toPath(), arquivo);
					salvos.add(nome);
					resposta = "\"Arquivo recebido: $$$" + nome + "$$$\"";
				}
			} else if (CAMPOS.containsKey(servico)) {
				resposta = confere(servico, new String(corpo, StandardCharsets.UTF_8)) ? "\"OK\"" : "\"FALHA\"";
			} else {
				status = 404;
				resposta = "\"Serviço desconhecido.\"";
			}
		}
		byte[] bytes = resposta.getBytes(StandardCharsets.UTF_8);
		troca.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		troca.sendResponseHeaders(status, bytes.length);
		try (OutputStream saida = troca.getResponseBody()) {
			saida.write(bytes);
		}
	}

	private boolean confere(String servico, String json) {
		try {
			String[] campos = CAMPOS.get(servico);
			JSONObject dados = new JSONObject(json).getJSONObject(campos[0]);
			for (int i = 1; i < campos.length; i++) {
				dados.getString(campos[i]);
			}
			for (String campo : CONTATO) {
				if (dados.getString(campo).length() == 0) {
					return false;
				}
			}
			if (servico.equals("RegUsuarioAndroid") && dados.getString("Iddevice").length() == 0) {
				return false;
			}
			if (servico.equals("ArqInfoAndroidMultiple") && !salvos.contains(dados.getString("NomeArq"))) {
				return false;
			}
			registros.computeIfAbsent(servico, s -> new ArrayList<JSONObject>()).add(dados);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	// Os bytes do corpo viram caracteres um a um (ISO-8859-1), para achar as partes com indexOf.
	private static byte[] parteArquivo(byte[] corpo, String tipo) {
		if (tipo == null || !tipo.contains("boundary=")) {
			return null;
		}
		String dados = "\r\n" + new String(corpo, StandardCharsets.ISO_8859_1);
		String limite = "\r\n--" + tipo.substring(tipo.indexOf("boundary=") + 9);
		for (int inicio = dados.indexOf(limite); inicio >= 0; inicio = dados.indexOf(limite, inicio + 1)) {
			int fimCabecalho = dados.indexOf("\r\n\r\n", inicio);
			int fim = dados.indexOf(limite, inicio + 1);
			if (fimCabecalho < 0 || fim < fimCabecalho) {
				return null;
			}
			if (dados.substring(inicio, fimCabecalho).contains("name=\"file\"")) {
				return dados.substring(fimCabecalho + 4, fim).getBytes(StandardCharsets.ISO_8859_1);
			}
		}
		return null;
	}
}
