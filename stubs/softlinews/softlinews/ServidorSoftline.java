// Replacement of the back office's SOAP service softlinews.php, for this project's runs and tests
// (docs/protocol.md is its specification). It listens on 127.0.0.1:8080, answers
// POST /softlinews.php by the name of the Body's first element for the 21 methods ConnSoftLine
// calls, serves the catalogue of its data file (stubs/softlinews/softlinews.xml) and keeps in
// memory what the app sends: comandas and items, cancellations, bill requests, table locations
// and print requests. getDispositivos is the app's licence check and always refuses.
package softlinews;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class ServidorSoftline {
    public static final String ARQUIVO = "stubs/softlinews/softlinews.xml";
    public static final String VERSAO = "4.8";
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String SEP = "@@@@@";
    static final DateTimeFormatter DATA = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");

    /** Catalogue of the data file: the records of each tag, as maps from the app's tag names to text. */
    public final Map<String, List<Map<String, String>>> dados = new HashMap<>();
    /** Comandas opened by the items the app sent, oldest first. */
    public final List<Comanda> comandas = new CopyOnWriteArrayList<>();
    /** Bill requests (getPedirConta): empresa, mesa, orcamento, hash, vendedor. */
    public final List<Map<String, Object>> contasPedidas = new CopyOnWriteArrayList<>();
    /** Print requests (getCommitComanda): empresa, mesa, orcamento, itens (seqs printed), data. */
    public final List<Map<String, Object>> impressoes = new CopyOnWriteArrayList<>();
    private int ultimoOrcamento = 1000;
    private HttpServer http;

    public static class Comanda {
        public int empresa, mesa, orcamento, vendedor;
        /** 1 consuming, 3 bill requested; any other value is closed (a test may close one). */
        public volatile int situacao = 1;
        public String data, hash, inscricao = "", nomeCliente = "";
        public final List<Item> itens = new CopyOnWriteArrayList<>();

        public boolean aberta() {
            return situacao == 1 || situacao == 3;
        }
    }

    public static class Item {
        public int orcamento, seq, empresa, sequencia, vendedor;
        public String produto, descricao, observacao, key, hash, data;
        public double qtde, valor, total;
        /** Add-ons: produto, sequencia, descricao, qtde, qtde*preco, 1 add / 2 remove. */
        public final List<String[]> adicionais = new ArrayList<>();
        public volatile boolean cancelado, impresso;
        public String justificativa, dataCancelado, hashCancelado;
    }

    ServidorSoftline(String arquivo) throws IOException {
        Document doc;
        try {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(arquivo));
        } catch (Exception e) {
            throw new IOException("data file " + arquivo + ": " + e.getMessage(), e);
        }
        // A <padrao para="X"> gives the default attributes of the <X> records after it.
        Map<String, Map<String, String>> padroes = new HashMap<>();
        for (Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                String tag = ((Element) n).getTagName();
                Map<String, String> m = new LinkedHashMap<>(padroes.getOrDefault(tag, Map.of()));
                NamedNodeMap at = n.getAttributes();
                for (int i = 0; i < at.getLength(); i++) {
                    m.put(at.item(i).getNodeName(), at.item(i).getNodeValue());
                }
                if (tag.equals("padrao")) {
                    padroes.put(m.remove("para"), m);
                } else {
                    dados.computeIfAbsent(tag, k -> new CopyOnWriteArrayList<>()).add(m);
                }
            }
        }
    }

    /** Starts the server on 127.0.0.1:8080 with the data file ARQUIVO (relative to /work/main). */
    public static ServidorSoftline inicia() throws IOException {
        return inicia(ARQUIVO);
    }

    public static ServidorSoftline inicia(String arquivo) throws IOException {
        ServidorSoftline s = new ServidorSoftline(arquivo);
        // Without TCP_NODELAY each reply waits ~40 ms for the client's delayed ACK.
        System.setProperty("sun.net.httpserver.nodelay", "true");
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        s.http.createContext("/softlinews.php", s::atende);
        s.http.setExecutor(Executors.newCachedThreadPool());
        s.http.start();
        return s;
    }

    /** Stops the server and frees the port. */
    public void para() {
        http.stop(0);
        ((ExecutorService) http.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        inicia(args.length > 0 ? args[0] : ARQUIVO);
        System.out.println("softlinews replacement on http://127.0.0.1:8080/softlinews.php");
    }

    private void atende(HttpExchange ex) throws IOException {
        int status = 200;
        String corpo;
        try {
            if (!ex.getRequestMethod().equals("POST")) {
                throw new IllegalArgumentException("POST only");
            }
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document doc = f.newDocumentBuilder().parse(ex.getRequestBody());
            Node n = doc.getElementsByTagNameNS(ENV, "Body").item(0).getFirstChild();
            while (!(n instanceof Element)) {
                n = n.getNextSibling();
            }
            // The parameters are the wrapper's child elements, in order (all named as the method).
            List<String> p = new ArrayList<>();
            for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
                if (c instanceof Element) {
                    p.add(c.getTextContent());
                }
            }
            String metodo = n.getLocalName();
            String ns = n.getNamespaceURI() == null ? "" : n.getNamespaceURI();
            corpo = "<ns1:" + metodo + "Response xmlns:ns1=\"" + esc(ns) + "\"><return xsi:type=\"xsd:string\">"
                    + esc(chama(metodo, p.toArray(new String[0]))) + "</return></ns1:" + metodo + "Response>";
        } catch (Exception e) {
            status = 500;
            corpo = "<SOAP-ENV:Fault><faultcode>SOAP-ENV:Client</faultcode><faultstring>" + esc(e.toString())
                    + "</faultstring></SOAP-ENV:Fault>";
        }
        byte[] b = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><SOAP-ENV:Envelope xmlns:SOAP-ENV=\"" + ENV
                + "\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
                + "<SOAP-ENV:Body>" + corpo + "</SOAP-ENV:Body></SOAP-ENV:Envelope>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    /**
     * Answers one call as the SOAP service would: p[0] is the token, then the method's
     * parameters (docs/protocol.md §2). A test may call it to play another device.
     * Any error (unknown method, missing or malformed parameter) is thrown, and sent as a Fault.
     */
    public synchronized String chama(String metodo, String... p) {
        switch (metodo) {
            case "getTesteConectividade":
                return "<retorno>" + reg("conectividade", campos("respcodigo", 0, "conectividadestatus", 1,
                        "conectividadestatusdescricao", "OK", "conectividadeversao", VERSAO)) + "</retorno>";
            case "getEmpresas":
                return "<empresas>" + registros("empresa", lista("empresa")) + "</empresas>";
            case "getVendedores":
                return "<vendedores>" + registros("vendedor", lista("vendedor")) + "</vendedores>";
            case "getUsuarios":
                return usuarios();
            case "getGrupos":
                return "<grupos>" + registros("grupo", lista("grupo")) + "</grupos>";
            case "getSubGrupos":
                return "<subgrupos>" + registros("subgrupo", lista("subgrupo")) + "</subgrupos>";
            case "getMesas":
                return "<mesas>" + registros("mesa", mesas(0)) + "</mesas>";
            case "getDemanda":
                return demanda(p[1], inteiro(p[2]), inteiro(p[3]));
            case "getProdutos":
                return produtos(inteiro(p[1]), inteiro(p[2]), inteiro(p[3]));
            case "getDispositivosPermissoes":
                return permissoes(p[2]);
            case "getDispositivos":
                // The licence check: this replacement never releases a device.
                return "0";
            case "getEnviaComandaItens":
                return enviaItens(p[1]);
            case "getComandaItens":
                return comandaItens(p[1], inteiro(p[2]), p[4]);
            case "getCancelaItemComanda":
                return cancela(p[1]);
            case "getAtualizaItemCancelado":
                return cancelados(inteiro(p[2]));
            case "getPedirConta":
                return pedirConta(p[1], inteiro(p[2]), p[3], p[4]);
            case "getSituacaoMesas":
                return situacaoMesas(inteiro(p[1]), inteiro(p[3]));
            case "getEnviaSituacaoMesas":
                return "1";
            case "getCommitComanda":
                return commit(inteiro(p[1]), inteiro(p[2]));
            case "getEnviaLocalizacao":
                return localiza(p[1], inteiro(p[2]));
            case "getPagamentoParcial":
                return pagamentos(inteiro(p[2]));
            default:
                throw new IllegalArgumentException("unknown method " + metodo);
        }
    }

    /** The open comanda of a table, or null. */
    public synchronized Comanda comanda(int empresa, int mesa) {
        for (Comanda c : comandas) {
            if (c.empresa == empresa && c.mesa == mesa && c.aberta()) {
                return c;
            }
        }
        return null;
    }

    /** The table's current location ("" for an unknown table). */
    public synchronized String localizacao(int empresa, int mesa) {
        Map<String, String> m = mesa(empresa, mesa);
        return m == null ? "" : m.get("mesaslocalizacao");
    }

    private Map<String, String> mesa(int empresa, int numero) {
        List<Map<String, String>> l = mesas(empresa);
        return l.stream().filter(m -> inteiro(m.get("mesanumero")) == numero).findFirst().orElse(null);
    }

    // Tables of a company (0 = all), ordered by number.
    private List<Map<String, String>> mesas(int empresa) {
        return lista("mesa").stream().filter(m -> empresa == 0 || inteiro(m.get("mesaempresa")) == empresa)
                .sorted(Comparator.comparingInt(m -> inteiro(m.get("mesanumero")))).collect(Collectors.toList());
    }

    private List<Map<String, String>> lista(String tag) {
        return dados.getOrDefault(tag, List.of());
    }

    private String usuarios() {
        StringBuilder sb = new StringBuilder("<usuarios>");
        for (Map<String, String> v : lista("vendedor")) {
            sb.append(reg("usuario", campos("respcodigo", 0, "usuariologin", v.get("vendedorlogin"),
                    "usuariotipo", "VENDEDOR", "usuarionomecompleto", v.get("vendedornome"), "usuariofuncao", "VENDEDOR",
                    "usuariosenha", v.get("vendedorsenha"), "usuarioemplogin", 0)));
        }
        return sb.append("</usuarios>").toString();
    }

    private List<Map<String, String>> produtosDa(int empresa) {
        return lista("produto").stream().filter(m -> inteiro(m.get("empresa")) == empresa).collect(Collectors.toList());
    }

    private String demanda(String tipo, int tamanho, int empresa) {
        int paginas = (produtosDa(empresa).size() + tamanho - 1) / tamanho;
        return "<demandas>" + reg("demanda", campos("respcodigo", 0, "demandaqtde", paginas,
                "demandaregistros", tamanho, "demandatipo", tipo)) + "</demandas>";
    }

    // One page (1-based) of the company's products, with their promotions and add-ons.
    private String produtos(int pagina, int tamanho, int empresa) {
        List<Map<String, String>> todos = produtosDa(empresa);
        List<Map<String, String>> l = todos.subList(Math.min((pagina - 1) * tamanho, todos.size()),
                Math.min(pagina * tamanho, todos.size()));
        Set<String> codigos = l.stream().map(m -> m.get("codigoproduto")).collect(Collectors.toSet());
        return "<produtos>" + registros("produto", l)
                + registros("promocao", lista("promocao").stream()
                        .filter(m -> codigos.contains(m.get("promocodigoproduto"))).collect(Collectors.toList()))
                + registros("complemento", lista("complemento").stream()
                        .filter(m -> codigos.contains(m.get("compl_produto"))).collect(Collectors.toList()))
                + "</produtos>";
    }

    // Permission rows with disphash "*" are granted to the device asking.
    private String permissoes(String hash) {
        StringBuilder sb = new StringBuilder("<permissoes>");
        for (Map<String, String> m : lista("dispesapermissao")) {
            Map<String, String> r = new LinkedHashMap<>(m);
            r.replace("disphash", "*", hash);
            sb.append(reg("dispesapermissao", r));
        }
        return sb.append("</permissoes>").toString();
    }

    // HEADER|||||ITEM[ADDON]* ; the reply is seq@@@@@@@@@@orcamento (docs/protocol.md §2.12).
    private String enviaItens(String payload) {
        String[] partes = payload.split("\\|\\|\\|\\|\\|", 2);
        String[] h = partes[0].split(SEP, -1);
        int empresa = inteiro(h[0]), mesa = inteiro(h[2]), vendedor = inteiro(h[7]);
        String resposta = null;
        for (String texto : partes[1].split("\\)\\)\\)\\)\\)")) {
            String[] f = texto.split(SEP, -1);
            Item i = new Item();
            i.empresa = inteiro(f[0]);
            i.qtde = Double.parseDouble(f[1]);
            i.descricao = f[2];
            i.valor = Double.parseDouble(f[3]);
            i.total = Double.parseDouble(f[4]);
            i.produto = f[5];
            i.sequencia = inteiro(f[6]);
            i.vendedor = inteiro(f[8]);
            i.observacao = f[9];
            i.key = f[10];
            i.hash = h[8];
            i.data = agora();
            for (String a : f.length > 11 ? f[11].split("\\(\\(\\*\\*\\*") : new String[0]) {
                if (!a.isEmpty()) {
                    i.adicionais.add(a.split("######", -1));
                }
            }
            Item antes = i.key.isEmpty() || i.key.equals("null") ? null : comandas.stream()
                    .flatMap(c -> c.itens.stream()).filter(x -> x.key.equals(i.key)).findFirst().orElse(null);
            if (antes != null) {
                resposta = antes.seq + SEP + SEP + antes.orcamento;
                continue;
            }
            Comanda c = comanda(empresa, mesa);
            if (c == null) {
                c = new Comanda();
                c.empresa = empresa;
                c.mesa = mesa;
                c.orcamento = ++ultimoOrcamento;
                c.vendedor = vendedor;
                c.data = agora();
                c.hash = h[8];
                comandas.add(c);
            }
            i.orcamento = c.orcamento;
            i.seq = c.itens.size() + 1;
            c.itens.add(i);
            resposta = i.seq + SEP + SEP + c.orcamento;
        }
        return resposta;
    }

    // Open comandas of the company and their items; cancelled items only on a full load.
    private String comandaItens(String desde, int empresa, String semComandas) {
        boolean completa = desde.isEmpty() || semComandas.equals("1");
        StringBuilder sb = new StringBuilder("<comandas>");
        for (Comanda c : comandas) {
            if (c.empresa != empresa || !c.aberta()) {
                continue;
            }
            sb.append(reg("comanda", campos("respcodigo", 0, "comandanumero", c.mesa, "comandavendedor", c.vendedor,
                    "comandadata", c.data, "comandaempresa", c.empresa, "comandasituacao", c.situacao,
                    "comandaorcamento", c.orcamento, "comandainscricao_1", c.inscricao,
                    "comandanomecliente", c.nomeCliente, "comandalocalizacao", localizacao(c.empresa, c.mesa))));
            for (Item i : c.itens) {
                if (!i.cancelado || completa) {
                    sb.append(reg("comandaitem", campos("respcodigo2", 0, "comandasequenciaitens", i.seq,
                            "comandanumero", c.mesa, "comandaproduto", i.produto, "comandasequencia", i.sequencia,
                            "comandaempresa", i.empresa, "comandaqtde", i.qtde, "comandavalor", i.valor,
                            "comandavendedor", i.vendedor, "comandaobs", i.observacao,
                            "comandacancelado", i.cancelado ? 1 : 0, "comandaorcamento", c.orcamento)));
                }
            }
        }
        return sb.append("</comandas>").toString();
    }

    // empresa@@@@@produto@@@@@sequencia@@@@@vendedor@@@@@seqItem@@@@@mesa@@@@@justificativa@@@@@hash
    private String cancela(String payload) {
        String[] f = payload.split(SEP, -1);
        String hash = f[7];
        Comanda c = comanda(inteiro(f[0]), inteiro(f[5]));
        for (Item i : c == null ? List.<Item>of() : c.itens) {
            if (i.seq == inteiro(f[4]) && i.produto.equals(f[1]) && i.sequencia == inteiro(f[2])) {
                if (!i.cancelado) {
                    i.justificativa = f[6];
                    i.hashCancelado = hash;
                    i.dataCancelado = agora();
                    i.cancelado = true;
                }
                return "1";
            }
        }
        return "0";
    }

    private String cancelados(int empresa) {
        StringBuilder sb = new StringBuilder("<canceladas>");
        for (Comanda c : comandas) {
            for (Item i : c.empresa == empresa && c.aberta() ? c.itens : List.<Item>of()) {
                if (i.cancelado) {
                    sb.append(reg("cancelada", campos("respcodigo", 0, "comandanumero", c.mesa,
                            "comandavendedor", i.vendedor, "comandadatacancelada", i.dataCancelado,
                            "comandasequenciaitem", i.seq, "comandacodigoproduto", i.produto,
                            "comandasequenciaproduto", i.sequencia, "comandaempresa", i.empresa)));
                }
            }
        }
        return sb.append("</canceladas>").toString();
    }

    // mesa@@@@@PEDIU CONTA@@@@@queueId: the table's open comanda goes to situação 3.
    private String pedirConta(String payload, int empresa, String hash, String vendedor) {
        int mesa = inteiro(payload.split(SEP)[0]);
        Comanda c = comanda(empresa, mesa);
        if (c != null) {
            c.situacao = 3;
        }
        Map<String, Object> pedido = campos("empresa", empresa, "mesa", mesa, "orcamento", c == null ? 0 : c.orcamento,
                "hash", hash, "vendedor", vendedor);
        if (!contasPedidas.contains(pedido)) {
            contasPedidas.add(pedido);
        }
        return "0" + SEP + SEP + "0";
    }

    private String situacaoMesas(int empresa, int numero) {
        StringBuilder sb = new StringBuilder("<mesas>");
        for (Map<String, String> m : mesas(empresa)) {
            int n = inteiro(m.get("mesanumero"));
            Comanda c = comanda(empresa, n);
            if (numero == 0 || n == numero) {
                sb.append(reg("mesa", campos("respcodigo", 0, "mesanumero", n, "mesaempresa", empresa,
                        "mesastatus", c == null ? 0 : c.situacao, "mesasorcamento", c == null ? 0 : c.orcamento,
                        "mesasfinalizada", 0, "mesasreservada", m.get("mesareservada"),
                        "mesaslocalizacao", m.get("mesaslocalizacao"), "mesasativa", m.get("mesasativa"))));
            }
        }
        return sb.append("</mesas>").toString();
    }

    // A print job for the items of the table's open comanda not printed yet.
    private String commit(int empresa, int mesa) {
        if (mesa(empresa, mesa) == null) {
            return "0";
        }
        Comanda c = comanda(empresa, mesa);
        List<Integer> seqs = new ArrayList<>();
        for (Item i : c == null ? List.<Item>of() : c.itens) {
            if (!i.cancelado && !i.impresso) {
                i.impresso = true;
                seqs.add(i.seq);
            }
        }
        impressoes.add(campos("empresa", empresa, "mesa", mesa, "orcamento", c == null ? 0 : c.orcamento,
                "itens", seqs, "data", agora()));
        return "1";
    }

    // localizacao@@@@@mesa@@@@@usuario (the app's local table code equals the table number).
    private String localiza(String payload, int empresa) {
        String[] f = payload.split(SEP, -1);
        Map<String, String> m = mesa(empresa, inteiro(f[1]));
        if (m == null) {
            return "0";
        }
        m.put("mesaslocalizacao", f[0].equals("null") ? "" : f[0]);
        return "1";
    }

    // The data file's payments of tables of the company that have an open comanda.
    private String pagamentos(int empresa) {
        StringBuilder sb = new StringBuilder("<pagamentos>");
        for (Map<String, String> m : lista("pgto")) {
            Comanda c = comanda(inteiro(m.get("pgtoempresa")), inteiro(m.get("pgtomesa")));
            if (c != null && c.empresa == empresa) {
                Map<String, Object> r = new LinkedHashMap<>(m);
                r.put("pgtoorcamento", c.orcamento);
                sb.append(reg("pgto", r));
            }
        }
        return sb.append("</pagamentos>").toString();
    }

    // One <tag> record per map, its entries as child elements.
    private static String registros(String tag, List<? extends Map<String, ?>> l) {
        StringBuilder sb = new StringBuilder();
        l.forEach(m -> sb.append(reg(tag, m)));
        return sb.toString();
    }

    private static String reg(String tag, Map<String, ?> campos) {
        StringBuilder sb = new StringBuilder("<" + tag + ">");
        campos.forEach((k, v) -> sb.append('<').append(k).append('>').append(esc(String.valueOf(v)))
                .append("</").append(k).append('>'));
        return sb.append("</").append(tag).append('>').toString();
    }

    private static Map<String, Object> campos(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static int inteiro(String s) {
        return Integer.parseInt(s.trim());
    }

    private static String agora() {
        return LocalDateTime.now().format(DATA);
    }
}
