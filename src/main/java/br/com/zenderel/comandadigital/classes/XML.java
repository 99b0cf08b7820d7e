/*
 * Turns XML reply strings into rows in a local SQLite database, with one static reader per kind of
 * record: comandas and their items, cancelled items, partial payments, table states, sellers,
 * users, tables, products with prices, promotions and add-ons, demand counts, groups, subgroups,
 * companies and device permissions. Each reader follows the same path. It parses the whole string
 * into a DOM, selects elements by one tag name and skips any element whose response code is not 0.
 * It then reads the child values through getCharacterDataFromElement, fills a VO object and hands
 * it to a DAO together with the caller's database. The class holds no state, so readers share data
 * only through the database. Call order still matters: ler_Pagamento_Parcial and the item pass of
 * ler_Comanda_Itens attach rows only to comandas their lookups already find. Every reader catches
 * Exception and only prints it, so one bad element stops the rest of that reader without telling
 * the caller.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XML
{
    /**
     * Stores each pgto element as a partial payment of the comanda whose orcamento matches
     * pgtoorcamento. A payment is dropped without any message when isComandaCodigoPorOrcamento
     * returns 0 or less, so the comanda must already be stored before this runs. A parse or number
     * failure jumps to the catch and ends the loop, and payments inserted before that point stay
     * written.
     */
    public static void ler_Pagamento_Parcial(String xml, Context context, SQLiteDatabase database)
    {
        try {
                // The string is wrapped in a StringReader and passed to the DOM parser through an
                // InputSource, so the whole document is built in memory before any row is touched.
                // A malformed string therefore fails here, before anything is written.
                DocumentBuilderFactory DBF = DocumentBuilderFactory.newInstance();
                DocumentBuilder DB = DBF.newDocumentBuilder();
                InputSource IS = new InputSource();
                IS.setCharacterStream(new StringReader(xml));
                Document DOC = DB.parse(IS);
                // getElementsByTagName searches the whole tree in document order, so pgto elements
                // at any depth are visited, one per loop turn.
                NodeList NL = DOC.getElementsByTagName("pgto");
                Element E;
                Integer RespCodigo;
                for (int i = 0; i < NL.getLength(); i++) {
                    E = (Element) NL.item(i);
                    // An element whose respcodigo tag is missing reaches the helper as null and
                    // throws. An empty respcodigo tag gives "" and parseInt throws. Either way
                    // control leaves the loop for the catch, so every later pgto is skipped as
                    // well.
                    RespCodigo = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("respcodigo").item(0)));
                    if (RespCodigo == 0) {

                        // Each field comes from item(0), the first matching descendant of this
                        // pgto. Any repeat of the same tag inside the element is ignored.
                        int pgtoSequencia = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("pgtosequencia").item(0)));
                        int pgtoOrcamento = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("pgtoorcamento").item(0)));
                        int pgtoEmpresa = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("pgtoempresa").item(0)));
                        String pgtoValor = getCharacterDataFromElement((Element) E.getElementsByTagName("pgtovalor").item(0));
                        String pgtoDescricao = getCharacterDataFromElement((Element) E.getElementsByTagName("pgtodescricao").item(0));
                        int pgtoExcluido = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("pgtoexcluido").item(0)));
                        // The payment is tied to a comanda through its orcamento rather than
                        // through a comanda number, and only a positive code counts as a match.
                        int comanda = ComandaDAO.isComandaCodigoPorOrcamento(pgtoOrcamento, database);
                        if(comanda > 0) {
                            // The next payment code is fetched inside the loop, right before the
                            // insert that uses it, rather than once for the whole document.
                            int pgtoCodigo = PgtoParcialDAO.isPgtoParcialNext(database);
                            PgtoParcialVO VO = new PgtoParcialVO();
                            PgtoParcialDAO DAO = new PgtoParcialDAO(context);
                            VO.setPgtoCodigo(pgtoCodigo);
                            VO.setPgtoComanda(comanda);
                            VO.setPgtoSequencia(pgtoSequencia);
                            VO.setPgtoDescricao(pgtoDescricao);
                            // Double.parseDouble expects a dot as decimal separator: "12.50"
                            // becomes 12.5, while "12,50" throws and ends the method in the catch.
                            VO.setPgtoValor(Double.parseDouble(pgtoValor));
                            // Only pgtoexcluido equal to 1 maps to status 2. Any other number,
                            // such as 0 or 5, maps to status 1.
                            if(pgtoExcluido == 1) {
                                VO.setPgtoStatus(2);
                            } else {
                                VO.setPgtoStatus(1);
                            }
                            DAO.insert(VO, database);
                        }
                    }
                }

            }
            catch (Exception e) {
                    // The failure is only printed. The void return gives the caller no way to
                    // learn that part of the document was not applied.
                    e.printStackTrace();
            }
    }
    /**
     * Applies each cancelada element with respcodigo 0 by finding one comanda item and cancelling
     * it. Nothing is inserted here: the element only selects an existing item through
     * isComandaItensCodigo. An unparsable number stops the remaining cancellations.
     */
    public static void ler_Comanda_Itens_Cancelados(String xml, Context context, SQLiteDatabase database)
    {
        try {
            DocumentBuilderFactory DBF = DocumentBuilderFactory.newInstance();
            DocumentBuilder DB = DBF.newDocumentBuilder();
            InputSource IS = new InputSource();
            IS.setCharacterStream(new StringReader(xml));
            Document DOC = DB.parse(IS);
            NodeList NL = DOC.getElementsByTagName("cancelada");
            Element E;
            Integer RespCodigo;
            for (int i=0;i<NL.getLength();i++)
            {
                E = (Element)NL.item(i);
                // A missing or non-numeric respcodigo throws here and skips every remaining
                // cancelada element.
                RespCodigo = Integer.parseInt(getCharacterDataFromElement((Element)E.getElementsByTagName("respcodigo").item(0)));
                if(RespCodigo == 0)
                {
                    int comandaNumero = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("comandanumero").item(0)));
                    int vendedor = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("comandavendedor").item(0)));
                    String comandaDataCancelada = getCharacterDataFromElement((Element) E.getElementsByTagName("comandadatacancelada").item(0));
                    int comandaSequenciaItem = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("comandasequenciaitem").item(0)));
                    String comandaCodigoProduto = getCharacterDataFromElement((Element) E.getElementsByTagName("comandacodigoproduto").item(0));
                    int comandaSequenciaProduto = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("comandasequenciaproduto").item(0)));
                    int comandaEmpresa = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("comandaempresa").item(0)));
                    // Six fields together identify the item: comanda number, item sequence,
                    // product code, product sequence, company and seller. They are passed in that
                    // order to isComandaItensCodigo, and its result goes directly to cancelaItem
                    // on the next lines.
                    int comanda = ComandaItensDAO.isComandaItensCodigo(comandaNumero, comandaSequenciaItem, comandaCodigoProduto, comandaSequenciaProduto, comandaEmpresa, vendedor, database);
                    ComandaItensDAO comandaItensDAO = new ComandaItensDAO(context);
                    comandaItensDAO.cancelaItem(comanda, database);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads a reply that holds two kinds of elements: comanda headers and comandaitem lines. The
     * header pass runs first and makes sure the table is marked active and that a comanda row
     * exists for each orcamento. The item pass then finds each comanda by number and orcamento and
     * inserts the items not yet present. The order matters because the item pass finds its
     * comandas through isComandaCodigoPorNumero. A comanda created in the first pass is therefore
     * visible to items of the same document.
     */
    public static void ler_Comanda_Itens(String xml, Context context, SQLiteDatabase database)
    {
        try {
            DocumentBuilderFactory DBF = DocumentBuilderFactory.newInstance();
            DocumentBuilder DB = DBF.newDocumentBuilder();
            InputSource IS = new InputSource();
            IS.setCharacterStream(new StringReader(xml));
            Document DOC = DB.parse(IS);
            // The tag match is exact, so comandaitem elements are not picked up by this loop; the
            // second pass reads them.
            NodeList NL = DOC.getElementsByTagName("comanda");
            Element E;
            Integer RespCodigo;
            for (int i=0;i<NL.getLength();i++)
            {
                E = (Element)NL.item(i);
                // Only headers with respcodigo 0 are applied. Any other code leaves the mesa and
                // the comanda tables untouched for that element.
                RespCodigo = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("respcodigo").item(0)));
                if(RespCodigo == 0)
                {
                    int comandaNumero = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("comandanumero").item(0)));
                    // An empty comandavendedor becomes 0 instead of making parseInt throw. The
                    // helper is called twice, once for the test and once for the parse. An empty
                    // tag gives 0 and a tag holding 7 gives 7.
                    int comandaVendedor = getCharacterDataFromElement((Element) E.getElementsByTagName("comandavendedor").item(0)).equals("")?0:Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("comandavendedor").item(0)));
                    String comandaData = getCharacterDataFromElement((Element) E.getElementsByTagName("comandadata").item(0));
                    int comandaEmpresa = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("comandaempresa").item(0)));
                    int comandaSituacao = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("comandasituacao").item(0)));
                    int comandaOrcamento = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("comandaorcamento").item(0)));
                    // The client registration is read from the tag comandainscricao_1, and the XML
                    // must use that exact spelling.
                    String comandaInscricao = getCharacterDataFromElement((Element) E.getElementsByTagName("comandainscricao_1").item(0));
                    String comandaNomeCliente = getCharacterDataFromElement((Element) E.getElementsByTagName("comandanomecliente").item(0));
                    String comandaLocalizacao = getCharacterDataFromElement((Element) E.getElementsByTagName("comandalocalizacao").item(0));

                    String situacao = "";
                    // Maps the numeric situation to the label that SituacaoDAO looks up. For
                    // example, 2 gives "CONSUMINDO" and 999 gives "FINALIZADA". A value with no
                    // case, such as 4, leaves the label as "".
                    switch (comandaSituacao)
                    {
                        case 0:
                            situacao = "LIVRE";
                            break;
                        case 1:
                            situacao = "CONSUMINDO";
                            break;
                        case 2:
                            situacao = "CONSUMINDO";
                            break;
                        case 3:
                            situacao = "PEDIU CONTA";
                            break;
                        case 999:
                            situacao = "FINALIZADA";
                            break;
                    }
                    // Both lookups happen before any write. comanda holds the existing code for
                    // this orcamento, and comandaSituacaoCodigo holds whatever isSituacaoCodigo
                    // returns for the label, including the "" label.
                    int comanda = ComandaDAO.isComandaCodigoPorOrcamento(comandaOrcamento, database);
                    int comandaSituacaoCodigo = SituacaoDAO.isSituacaoCodigo(situacao, database);
                    // The DAO is created before the branch so that the instance method
                    // isComandaCodigoPorNumero in the condition below can run even when no comanda
                    // exists yet.
                    ComandaDAO comandaDAO = new ComandaDAO(context);
                    // A comanda already stored for this orcamento gets its registration and client
                    // name refreshed first, whatever the table state turns out to be.
                    if(comanda > 0)
                    {
                        comandaDAO = new ComandaDAO(context);
                        comandaDAO.atualizaDadosCliente(comanda, comandaInscricao, comandaNomeCliente, database);
                    }
                    // With ||, the second lookup runs only when isMesasEstado did not return 0.
                    // The block runs either when the table state lookup gives 0, or when no
                    // comanda matches this number with flag 1 and this orcamento.
                    if (MesasDAO.isMesasEstado(comandaNumero, comandaEmpresa, database) == 0 || comandaDAO.isComandaCodigoPorNumero(comandaNumero, 1, comandaOrcamento, database) == 0) {
                        MesasDAO mesaDAO = new MesasDAO(context);

                        MesasVO vo = new MesasVO();
                        // The table identified by number and company is set to state 1 before any
                        // comanda is created for it.
                        vo.setMesasEstado(1);
                        vo.setMesasEmpresa(comandaEmpresa);
                        vo.setMesasNumero(comandaNumero);
                        mesaDAO.setEstadoAtivo(vo, database);
                        // setLocalizacao is called only for a non-empty location. An empty tag
                        // never reaches the DAO.
                        if(comandaLocalizacao.equals("") == false)
                        {
                            MesasVO mesaVO = new MesasVO();
                            mesaVO.setMesasLocalizacao(comandaLocalizacao);
                            mesaVO.setMesasEmpresa(comandaEmpresa);
                            mesaVO.setMesasNumero(comandaNumero);
                            mesaDAO.setLocalizacao(mesaVO, database);
                        }
                        // The comanda is looked up again by orcamento after the table updates, and
                        // this second result alone chooses between insert and update.
                        comanda = ComandaDAO.isComandaCodigoPorOrcamento(comandaOrcamento, database);
                        if (comanda==0) {
                            // The new code is taken first. Then
                            // atualizaTodasComandasInativaPorNumero runs for this number, and only
                            // then is the new row inserted, so that call cannot affect the new
                            // comanda.
                            int comandaCodigo = ComandaDAO.isComandaNext(database);
                            comandaDAO = new ComandaDAO(context);
                            comandaDAO.atualizaTodasComandasInativaPorNumero(comandaNumero, database);
                            ComandaVO comandaVO = new ComandaVO();
                            comandaVO.setComandaCodigo(comandaCodigo);
                            comandaVO.setComandaNumero(comandaNumero);
                            comandaVO.setComandaVendedor(comandaVendedor);
                            comandaVO.setComandaData(comandaData);
                            comandaVO.setComandaEmpresa(comandaEmpresa);
                            comandaVO.setComandaSituacao(comandaSituacaoCodigo);
                            // Only when the looked-up situation code is exactly 2 does the comanda
                            // get the fixed string "00/00/0000" in its pediu-conta field. Other
                            // codes leave the field as the VO holds it.
                            if(comandaSituacaoCodigo ==2) {
                                comandaVO.setComandaPediuConta("00/00/0000");
                            }
                            comandaVO.setComandaOrcamento(comandaOrcamento);
                            // Every comanda created by this reader starts with status 1, whatever
                            // its situation code.
                            comandaVO.setComandaStatus(1);
                            comandaVO.setComandaInscricao_1(comandaInscricao);
                            comandaVO.setComandaNomeCliente(comandaNomeCliente);
                            comandaDAO.insert(comandaVO, database);
                        } else {
                            // A comanda found on the second lookup is not inserted again. Only its
                            // registration and client name are written.
                            comandaDAO = new ComandaDAO(context);
                            comandaDAO.atualizaDadosCliente(comanda, comandaInscricao, comandaNomeCliente, database);
                        }
                    }
                }
            }

            // Second pass over the same document: the items of each comanda
            DBF = DocumentBuilderFactory.newInstance();
            DB = DBF.newDocumentBuilder();
            IS = new InputSource();
            IS.setCharacterStream(new StringReader(xml));
            DOC = DB.parse(IS);
            // Items are matched by the exact tag comandaitem, and their response code comes from
            // respcodigo2 rather than respcodigo.
            NL = DOC.getElementsByTagName("comandaitem");
            Integer respostaItem;
            for (int i=0;i<NL.getLength();i++)
            {
                E = (Element)NL.item(i);
                // An item with a missing or non-numeric respcodigo2 throws and ends the whole item
                // pass. The headers applied in the first pass stay written.
                respostaItem = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("respcodigo2").item(0)));
                if(respostaItem == 0)
                {
                    int comandaSequenciaItens = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("comandasequenciaitens").item(0)));
                    int comandaNumero = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("comandanumero").item(0)));
                    String comandaProduto = getCharacterDataFromElement((Element) E.getElementsByTagName("comandaproduto").item(0));
                    int comandaSequencia = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("comandasequencia").item(0)));
                    int comandaEmpresa = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("comandaempresa").item(0)));
                    // Quantity and value are kept as text and parsed with Double.parseDouble only
                    // when the VO is filled, so a comma decimal fails at that point.
                    String comandaQtde = getCharacterDataFromElement((Element) E.getElementsByTagName("comandaqtde").item(0));
                    String comandaValor = getCharacterDataFromElement((Element) E.getElementsByTagName("comandavalor").item(0));
                    int comandaVendedor = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("comandavendedor").item(0)));
                    String comandaObservacao = getCharacterDataFromElement((Element) E.getElementsByTagName("comandaobs").item(0));
                    int comandaCancelado = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("comandacancelado").item(0)));
                    int comandaOrcamento = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("comandaorcamento").item(0)));
                    ComandaDAO comandaDAO = new ComandaDAO(context);
                    // The comanda is searched by number, flag 0 and orcamento. The header pass
                    // used flag 1 in its condition, while this pass uses 0.
                    int comandaCodigo = new ComandaDAO(context).isComandaCodigoPorNumero(comandaNumero, 0, comandaOrcamento, database);
                    // When no comanda matches, orcamento is reset to 0. The insert below still
                    // requires a positive comandaCodigo, so the reset changes only the
                    // isComandaItensExistente query.
                    if(comandaCodigo == 0)
                    {
                        comandaOrcamento = 0;
                    }
                    // An item for which isComandaItensExistente returns true, by comanda number,
                    // orcamento and item sequence, is not inserted again.
                    if(!ComandaItensDAO.isComandaItensExistente(comandaNumero, comandaOrcamento, comandaSequenciaItens, database)) {

                        if(comandaCodigo > 0) {
                            ComandaItensDAO comandaItensDAO = new ComandaItensDAO(context);
                            // The item code is fetched per item, right before its insert.
                            int codigo = ComandaItensDAO.isComandaItensNext(database);
                            ComandaItensVO vo = new ComandaItensVO();
                            vo.setComandaitensCodigo(codigo);
                            vo.setComandaCodigo(comandaCodigo);
                            vo.setComandaSequenciaItem(comandaSequenciaItens);
                            vo.setComandaProduto(comandaProduto);
                            vo.setComandaSequencia(comandaSequencia);
                            vo.setComandaEmpresa(comandaEmpresa);
                            vo.setComandaQtde(Double.parseDouble(comandaQtde));
                            vo.setComandaValor(Double.parseDouble(comandaValor));
                            vo.setComandaVendedor(comandaVendedor);
                            vo.setComandaObservacao(comandaObservacao);
                            // Only comandacancelado equal to 1 takes the code that StatusDAO
                            // returns for "CANCELADO". Every other value stores status 1.
                            if (comandaCancelado == 1) {
                                vo.setComandaStatus(StatusDAO.isStatusCodigo("CANCELADO", database));
                            } else {
                                vo.setComandaStatus(1);
                            }

                            comandaItensDAO.insert(vo, database);
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Syncs table state from mesa elements and opens, bills or finalizes comandas to match. Each
     * mesa with respcodigo 0 first has its location and active flag written. It then branches on
     * the table's stored state and on the situation code looked up for its status label. A
     * reservation value above 0 is written last, whichever branch ran.
     */
    public static void ler_Situacao_Mesas(String xml, Context context, SQLiteDatabase database)
    {
        try {
            DocumentBuilderFactory DBF = DocumentBuilderFactory.newInstance();
            DocumentBuilder DB = DBF.newDocumentBuilder();
            InputSource IS = new InputSource();
            IS.setCharacterStream(new StringReader(xml));
            Document DOC = DB.parse(IS);
            NodeList NL = DOC.getElementsByTagName("mesa");
            Element E;
            Integer resposta;
            for (int i=0;i<NL.getLength();i++)
            {
                E = (Element)NL.item(i);
                resposta = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("respcodigo").item(0)));
                if(resposta == 0)
                {
                    int mesaNumero = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("mesanumero").item(0)));
                    int mesaEmpresa = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("mesaempresa").item(0)));
                    int mesaStatus = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("mesastatus").item(0)));
                    // The tags mesasorcamento, mesasfinalizada, mesasreservada, mesaslocalizacao
                    // and mesasativa use a different prefix from mesanumero and mesaempresa, and
                    // the XML must match each spelling exactly.
                    int mesaOrcamento = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("mesasorcamento").item(0)));
                    int mesaFinalizada = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("mesasfinalizada").item(0)));
                    int mesaReservada = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("mesasreservada").item(0)));
                    String mesaLocalizacao = getCharacterDataFromElement((Element) E.getElementsByTagName("mesaslocalizacao").item(0));
                    int mesaAtiva = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("mesasativa").item(0)));

                    String situacao = "";
                    // Builds the status label that SituacaoDAO looks up. For example, mesastatus 3
                    // gives "PEDIU CONTA". mesasfinalizada equal to 1 then overrides any status
                    // with "FINALIZADA". A status such as 7 that is not finalized leaves "".
                    switch (mesaStatus)
                    {
                        case 0:
                            situacao = "LIVRE";
                            break;
                        case 1:
                            situacao = "CONSUMINDO";
                            break;
                        case 2:
                            situacao = "CONSUMINDO";
                            break;
                        case 3:
                            situacao = "PEDIU CONTA";
                            break;
                    }
                    if(mesaFinalizada == 1)
                    {
                        situacao = "FINALIZADA";
                    }
                    // The branches below test the numeric code returned here, not the label, so
                    // their outcome depends on the codes stored in the situation table.
                    int comandaSituacao = SituacaoDAO.isSituacaoCodigo(situacao, database);
                    MesasDAO mesasDAO = new MesasDAO(context);
                    MesasVO vo = new MesasVO();
                    // Location and active flag are written for every accepted mesa before the
                    // state is inspected, so they update even when no comanda changes.
                    mesasDAO.atualizaLocalizacao(mesaLocalizacao, mesaNumero, mesaEmpresa, database);
                    mesasDAO.atualizaAtiva( mesaAtiva, mesaNumero, mesaEmpresa, database);
                    ComandaDAO comandaDAO = new ComandaDAO(context);
                    // The stored table state is read again after those two updates and decides
                    // between the branch for an occupied table (1) and the one for any other
                    // value.
                    if (MesasDAO.isMesasEstado(mesaNumero, mesaEmpresa, database) == 1) {
                        // For code 3, the comanda is found by table number and orcamento, or
                        // opened when none matches. pedirConta is then applied to it, and the
                        // table is set back to state 0.
                        if (comandaSituacao == 3) {
                            int comanda = comandaDAO.isComandaCodigoPorNumero(mesaNumero, 0, mesaOrcamento, database);
                            if (comanda == 0) {
                                // The code returned by abreComanda is what
                                // atualizaComandaOrcamento receives. The orcamento can only be
                                // attached after the comanda exists, which is why the open comes
                                // first.
                                comanda = comandaDAO.abreComanda(mesaNumero, 0, comandaSituacao, database);
                                ComandaDAO.atualizaComandaOrcamento(comanda, mesaOrcamento, mesaEmpresa, database);
                            }
                            comandaDAO.pedirConta(comanda, database);
                            mesasDAO = new MesasDAO(context);
                            vo = new MesasVO();
                            vo.setMesasEstado(0);
                            vo.setMesasEmpresa(mesaEmpresa);
                            vo.setMesasNumero(mesaNumero);
                            mesasDAO.setEstadoAtivo(vo, database);
                        } else if (comandaSituacao == 6) {
                            int comanda = comandaDAO.isComandaCodigoPorNumero(mesaNumero, 0, mesaOrcamento, database);
                            if (comanda == 0) {
                                comanda = comandaDAO.abreComanda(mesaNumero, 0, comandaSituacao, database);
                                ComandaDAO.atualizaComandaOrcamento(comanda, mesaOrcamento, mesaEmpresa, database);
                            }
                            comandaDAO.finalizaComanda(comanda, database);
                            mesasDAO = new MesasDAO(context);
                            vo = new MesasVO();
                            vo.setMesasEstado(0);
                            vo.setMesasEmpresa(mesaEmpresa);
                            vo.setMesasNumero(mesaNumero);
                            vo.setMesasFinalizada(1);
                            mesasDAO.setEstadoAtivo(vo, database);
                        } else {
                            // For any other code, code 2 first puts the table in state 1. For
                            // every remaining code, the looked-up comanda code, which may be 0, is
                            // passed directly to atualizaSituacaoComanda.
                            if (comandaSituacao == 2) {
                                mesasDAO = new MesasDAO(context);
                                vo = new MesasVO();
                                vo.setMesasEstado(1);
                                vo.setMesasEmpresa(mesaEmpresa);
                                vo.setMesasNumero(mesaNumero);
                                mesasDAO.setEstadoAtivo(vo, database);
                            }
                            comandaDAO.atualizaSituacaoComanda(comandaDAO.isComandaCodigoPorNumero(mesaNumero, 0, mesaOrcamento, database), mesaNumero, comandaSituacao, mesaEmpresa, mesaOrcamento, database);
                        }
                    } else {
                        // A table whose stored state is not 1 is set to 1. A comanda is opened
                        // unless the code is 3. The code abreComanda returns is not used here, so
                        // this path attaches no orcamento.
                        mesasDAO = new MesasDAO(context);
                        vo = new MesasVO();
                        vo.setMesasEstado(1);
                        vo.setMesasEmpresa(mesaEmpresa);
                        vo.setMesasNumero(mesaNumero);
                        mesasDAO.setEstadoAtivo(vo, database);
                        if (comandaSituacao != 3) {
                            ComandaDAO novaComandaDAO = new ComandaDAO(context);
                            novaComandaDAO.abreComanda(mesaNumero, 0, comandaSituacao, database);
                        }
                    }
                    // vo is whichever MesasVO the branch left behind, so company, number and
                    // reservation are set again here to make it complete for setReservado in every
                    // path.
                    if(mesaReservada > 0)
                    {
                        vo.setMesasEmpresa(mesaEmpresa);
                        vo.setMesasNumero(mesaNumero);
                        vo.setMesasReservada(mesaReservada);
                        mesasDAO.setReservado(vo, database);
                    }
                }
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Imports each vendedor element with respcodigo 0 as three linked rows: a person, a login with
     * password, and a seller record that points to that person. The person code is resolved first
     * because the login lookup and both later rows are keyed by it.
     */
    public static void ler_Vendedores(String xml, Context context, SQLiteDatabase database)
    {
        try {
            DocumentBuilderFactory DBF = DocumentBuilderFactory.newInstance();
            DocumentBuilder DB = DBF.newDocumentBuilder();
            InputSource IS = new InputSource();
            IS.setCharacterStream(new StringReader(xml));
            Document DOC = DB.parse(IS);
            NodeList NL = DOC.getElementsByTagName("vendedor");
            Element E;
            Integer resposta;
            for (int i=0;i<NL.getLength();i++)
            {
                E = (Element)NL.item(i);
                resposta = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("respcodigo").item(0)));
                if(resposta == 0)
                {
                    int vendedorCodigo = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("vendedorcodigo").item(0)));
                    String vendedorLogin = getCharacterDataFromElement((Element) E.getElementsByTagName("vendedorlogin").item(0));
                    String vendedorSenha = getCharacterDataFromElement((Element) E.getElementsByTagName("vendedorsenha").item(0));
                    String vendedorNome = getCharacterDataFromElement((Element) E.getElementsByTagName("vendedornome").item(0));
                    StatusDAO statusDAO = new StatusDAO(context);
                    TipoDAO tipoDAO = new TipoDAO(context);
                    // The person type is the code TipoDAO returns for "USUARIO", while the login
                    // further down uses the code for "VENDEDOR".
                    int tipoUsuario = tipoDAO.getTipo("USUARIO", database);
                    // A seller already linked to a person reuses that person code. A result of 0
                    // means no link, and a new code comes from isPessoasNext. Either way, insert
                    // receives a concrete code.
                    int vendedorCodigoPessoa = VendedoresDAO.isVendedorPessoaPorCodigo(vendedorCodigo, database);
                    if(vendedorCodigoPessoa == 0)
                    {
                        vendedorCodigoPessoa = PessoasDAO.isPessoasNext(database);
                    }
                    PessoasDAO pessoasDAO = new PessoasDAO(context);
                    PessoasVO vo = new PessoasVO();
                    vo.setPesCodigo(vendedorCodigoPessoa);
                    vo.setPesNome(vendedorNome);
                    // Seller persons are always stored with company 0, unlike users and companies,
                    // which take theirs from the XML.
                    vo.setPesEmpresa(0);
                    vo.setPesTipo(tipoUsuario);
                    vo.setPesStatus(1);
                    pessoasDAO.insert(vo, database);
                    tipoDAO = new TipoDAO(context);
                    int tipoVendedor = tipoDAO.getTipo("VENDEDOR", database);
                    // The login is found by person code, so it relies on vendedorCodigoPessoa from
                    // the steps above. A result of 0 again falls back to isSenhasNext.
                    int senhasCodigo = SenhasDAO.isSenhasPorPessoa(vendedorCodigoPessoa, database);
                    if(senhasCodigo == 0)
                    {
                        senhasCodigo = SenhasDAO.isSenhasNext(database);
                    }
                    SenhasDAO senhasDAO = new SenhasDAO(context);
                    SenhasVO senhasVO = new SenhasVO();
                    senhasVO.setSenhasCodigo(senhasCodigo);
                    senhasVO.setSenhasLogin(vendedorLogin);
                    senhasVO.setSenhasSenha(vendedorSenha);
                    senhasVO.setSenhasPessoa(vendedorCodigoPessoa);
                    // Sellers get an empty function string, while ler_Usuarios fills it from
                    // usuariofuncao.
                    senhasVO.setSenhasFuncao("");
                    senhasVO.setSenhasTipo(tipoVendedor);
                    senhasVO.setSenhasStatus(1);
                    senhasDAO.insert(senhasVO, database);
                    VendedoresDAO vendedoresDAO = new VendedoresDAO(context);
                    VendedoresVO v = new VendedoresVO();
                    // The seller row keeps the code sent in the XML and stores the resolved person
                    // code beside it.
                    v.setVendedorCodigo(vendedorCodigo);
                    v.setVendedorPessoa(vendedorCodigoPessoa);
                    v.setVendedorStatus(1);
                    vendedoresDAO.insert(v, database);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores each mesa element with respcodigo 0 as a table with state 0 and status 1, then writes
     * one configuration row holding the table count. The configuration row is written even when no
     * table was accepted, so after the loop it also records whether any arrived and which company
     * the last one belonged to.
     */
    public static void ler_Mesas(String xml, Context context, SQLiteDatabase database)
    {
        try {
            DocumentBuilderFactory DBF = DocumentBuilderFactory.newInstance();
            DocumentBuilder DB = DBF.newDocumentBuilder();
            InputSource IS = new InputSource();
            IS.setCharacterStream(new StringReader(xml));
            Document DOC = DB.parse(IS);
            NodeList NL = DOC.getElementsByTagName("mesa");
            Element E;
            Integer resposta;
            // houve becomes 1 at the first accepted table and stays 0 when none is accepted. It
            // later becomes the configuration status.
            int houve = 0;
            int empresa = 0;
            for (int i=0;i<NL.getLength();i++)
            {
                E = (Element)NL.item(i);
                resposta = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("respcodigo").item(0)));
                if(resposta == 0)
                {
                    houve = 1;
                    int mesaNumero = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("mesanumero").item(0)));
                    int mesaPessoas = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("mesapessoas").item(0)));
                    // empresa is overwritten on each accepted table, so the last one wins. For
                    // example, tables from companies 1 then 2 leave 2. With no accepted table it
                    // stays 0.
                    empresa = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("mesaempresa").item(0)));
                    int mesaReservada = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("mesareservada").item(0)));
                    String mesaLocalizacao = getCharacterDataFromElement((Element) E.getElementsByTagName("mesaslocalizacao").item(0));
                    int mesaAtiva = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("mesasativa").item(0)));

                    StatusDAO statusDAO = new StatusDAO(context);
                    // The existing table is found by number alone, not by number and company. A
                    // result of 0 falls back to isMesasNext.
                    int mesaCodigo = MesasDAO.isMesasExiste(mesaNumero, database);
                    if(mesaCodigo == 0)
                    {
                        mesaCodigo = MesasDAO.isMesasNext(database);
                    }
                    MesasDAO mesasDAO = new MesasDAO(context);
                    MesasVO vo = new MesasVO();
                    vo.setMesasCodigo(mesaCodigo);
                    vo.setMesasNumero(mesaNumero);
                    vo.setMesasLugares(mesaPessoas);
                    // Every imported table starts in state 0, whatever state it had locally.
                    vo.setMesasEstado(0);
                    vo.setMesasEmpresa(empresa);
                    vo.setMesasStatus(1);
                    vo.setMesasReservada(mesaReservada);
                    vo.setMesasLocalizacao(mesaLocalizacao);
                    vo.setMesasAtiva(mesaAtiva);
                    mesasDAO.insert(vo, database);
                }
            }
            // This block runs after the loop whether or not any table was accepted, reading the
            // type code for "QTDECOMANDAS".
            TipoDAO tipoDAO = new TipoDAO(context);
            int tipo = tipoDAO.getTipo("QTDECOMANDAS", database);
            // The configuration code is looked up by type. A result of 0 falls back to
            // isConfiguracaoNext, so a single row per type is addressed.
            int codigo = ConfiguracaoDAO.isConfiguracaoCodigo(tipo, database);
            if(codigo == 0)
            {
                codigo = ConfiguracaoDAO.isConfiguracaoNext(database);
            }
            ConfiguracaoDAO configuracaoDAO = new ConfiguracaoDAO(context);
            ConfiguracaoVO vo = new ConfiguracaoVO();
            vo.setConfiguracaoCodigo(codigo);
            vo.setConfiguracaoDescricao("QTDEMESAS");
            // The count is read after all inserts of the loop, so it includes tables added by this
            // same document.
            vo.setConfiguracaoInfo(MesasDAO.isQtdeMesas(database).toString());
            vo.setConfiguracaoEmpresa(empresa);
            vo.setConfiguracaoTipo(tipo);
            // houve goes into the status field, so a status of 0 marks a reply in which no table
            // was accepted.
            vo.setConfiguracaoStatus(houve);
            configuracaoDAO.insert(vo, database);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Imports each usuario element with respcodigo 0 as a person and a login. Login text links the
     * two: the person is found through the login's stored person, and the login row is found by
     * the same text. Re-importing the same login therefore addresses the same pair of codes.
     */
    public static void ler_Usuarios(String xml, Context context, SQLiteDatabase database) {
        try {
            DocumentBuilderFactory DBF = DocumentBuilderFactory.newInstance();
            DocumentBuilder DB = DBF.newDocumentBuilder();
            InputSource IS = new InputSource();
            IS.setCharacterStream(new StringReader(xml));
            Document DOC = DB.parse(IS);
            NodeList NL = DOC.getElementsByTagName("usuario");
            Element E;
            Integer resposta;
            for (int i = 0; i < NL.getLength(); i++) {
                E = (Element) NL.item(i);
                resposta = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("respcodigo").item(0)));
                // As in the other readers, elements with any other response code are skipped
                // whole.
                if (resposta == 0) {
                    String usuarioLogin = getCharacterDataFromElement((Element) E.getElementsByTagName("usuariologin").item(0));
                    String usuarioTipo = getCharacterDataFromElement((Element) E.getElementsByTagName("usuariotipo").item(0));
                    String usuarioNomeCompleto = getCharacterDataFromElement((Element) E.getElementsByTagName("usuarionomecompleto").item(0));
                    String usuarioFuncao = getCharacterDataFromElement((Element) E.getElementsByTagName("usuariofuncao").item(0));
                    String usuarioSenha = getCharacterDataFromElement((Element) E.getElementsByTagName("usuariosenha").item(0));
                    int empresaLogin = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("usuarioemplogin").item(0)));
                    StatusDAO statusDAO = new StatusDAO(context);
                    TipoDAO tipoDAO = new TipoDAO(context);
                    int tipoPessoa = tipoDAO.getTipo("USUARIO", database);
                    // When no login matches, the lookup yields 0 and a new person code is taken
                    // from isPessoasNext.
                    int vendedorCodigoPessoa = SenhasDAO.isSenhasPessoaPorLogin(usuarioLogin, database);
                    if (vendedorCodigoPessoa == 0) {
                        vendedorCodigoPessoa = PessoasDAO.isPessoasNext(database);
                    }
                    PessoasDAO pessoasDAO = new PessoasDAO(context);
                    PessoasVO vo = new PessoasVO();
                    vo.setPesCodigo(vendedorCodigoPessoa);
                    vo.setPesNome(usuarioNomeCompleto);
                    // Users keep the company sent in usuarioemplogin, unlike sellers, who are
                    // stored with company 0.
                    vo.setPesEmpresa(empresaLogin);
                    vo.setPesTipo(tipoPessoa);
                    vo.setPesStatus(1);
                    pessoasDAO.insert(vo, database);
                    tipoDAO = new TipoDAO(context);
                    // The usuariotipo text is passed as it stands to getTipo, so the XML value
                    // must equal a stored type name.
                    int tipoSenhaUsuario = tipoDAO.getTipo(usuarioTipo, database);
                    // The login code is found by login text. A result of 0 falls back to
                    // isSenhasNext, and the row is then written with the person code resolved
                    // above.
                    int senhasCodigo = SenhasDAO.isSenhasPorLogin(usuarioLogin, database);
                    if (senhasCodigo == 0) {
                        senhasCodigo = SenhasDAO.isSenhasNext(database);
                    }
                    SenhasDAO senhasDAO = new SenhasDAO(context);
                    SenhasVO senhasVO = new SenhasVO();
                    senhasVO.setSenhasCodigo(senhasCodigo);
                    senhasVO.setSenhasLogin(usuarioLogin);
                    senhasVO.setSenhasSenha(usuarioSenha);
                    senhasVO.setSenhasPessoa(vendedorCodigoPessoa);
                    senhasVO.setSenhasFuncao(usuarioFuncao);
                    senhasVO.setSenhasTipo(tipoSenhaUsuario);
                    senhasVO.setSenhasStatus(1);
                    senhasDAO.insert(senhasVO, database);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Imports a catalog in three passes over the same string. The produto pass writes the unit,
     * product, price and barcode rows. The promocao pass writes promotions, and the complemento
     * pass writes add-ons. An exception in any pass ends the method, so a failing product also
     * prevents every promotion and add-on from being read.
     */
    public static void ler_Produtos(String xml, Context context, SQLiteDatabase database)
    {
        try {
            DocumentBuilderFactory DBF = DocumentBuilderFactory.newInstance();
            DocumentBuilder DB = DBF.newDocumentBuilder();
            InputSource IS = new InputSource();
            IS.setCharacterStream(new StringReader(xml));
            Document DOC = DB.parse(IS);
            NodeList NL = DOC.getElementsByTagName("produto");
            Element E;
            Integer resposta;
            for (int i=0;i<NL.getLength();i++) {

                E = (Element) NL.item(i);
                resposta = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("respcodigo").item(0)));
                // The unit abbreviation is reset to "" on every element and filled only when the
                // element is accepted.
                String unidadesSigla = "";
                if (resposta == 0) {
                    String produtosCodigo = getCharacterDataFromElement((Element) E.getElementsByTagName("codigoproduto").item(0));
                    int produtosSequencia = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("sequencia").item(0)));
                    int produtosEmpresa = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("empresa").item(0)));
                    int produtosGrupo = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("codigogrupo").item(0)));
                    int produtosSubGrupo = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("codigosubgrupo").item(0)));
                    String precosValor = getCharacterDataFromElement((Element) E.getElementsByTagName("pcovendavalor").item(0));
                    String produtosDataAlteracao = getCharacterDataFromElement((Element) E.getElementsByTagName("dataalteracao").item(0));
                    String produtosDataCadastro = getCharacterDataFromElement((Element) E.getElementsByTagName("cadastro").item(0));
                    // The value of the ativo tag is stored in produtosInativo, and below, the
                    // value 1 selects the "INATIVO" status.
                    int produtosInativo = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("ativo").item(0)));
                    String produtosDescricao = getCharacterDataFromElement((Element) E.getElementsByTagName("descricao").item(0));
                    int produtosCodigoUnidades = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("codigounidade").item(0)));
                    String produtosUnidadeMedida = getCharacterDataFromElement((Element) E.getElementsByTagName("unidademedida").item(0));
                    unidadesSigla = getCharacterDataFromElement((Element) E.getElementsByTagName("unidadesigla").item(0));
                    int produtosMateriaPrima = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("materiaprima").item(0)));
                    String produtosInformacoes = getCharacterDataFromElement((Element) E.getElementsByTagName("anotacoes").item(0));
                    String produtosCodigosBarras = getCharacterDataFromElement((Element) E.getElementsByTagName("codigobarras").item(0));
                    int produtosOrdem = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("ordemdispositivo").item(0)));
                    if(precosValor != "") {

                        StatusDAO statusDAO = new StatusDAO(context);
                        // Status starts as the code for "ATIVO" and is replaced only when that tag
                        // holds 1. Unit and product share the resulting code.
                        int codigoStatus = statusDAO.getStatus("ATIVO", database);
                        if (produtosInativo == 1) {
                            codigoStatus = statusDAO.getStatus("INATIVO", database);
                        }


                        // The unit is found by its abbreviation. A result of 0 falls back to
                        // isUnidadesNext, so products sharing an abbreviation share one unit code.
                        int codigoUnidades = UnidadesDAO.isUnidadesExiste(unidadesSigla, database);
                        if (codigoUnidades == 0) {
                            codigoUnidades = UnidadesDAO.isUnidadesNext(database);
                        }
                        UnidadesDAO unidadesDAO = new UnidadesDAO(context);
                        UnidadesVO unidadesVO = new UnidadesVO();
                        unidadesVO.setUnidadesCodigo(codigoUnidades);
                        // With a positive codigounidade, the unit's description is the
                        // abbreviation. Otherwise it is the unidademedida text. For example,
                        // codigounidade 0 with unidademedida "QUILO" stores "QUILO".
                        if (produtosCodigoUnidades > 0) {
                            unidadesVO.setUnidadesDescricao(unidadesSigla);
                        } else {
                            unidadesVO.setUnidadesDescricao(produtosUnidadeMedida);
                        }
                        unidadesVO.setUnidadesStatus(codigoStatus);
                        unidadesDAO.insert(unidadesVO, database);
                        ProdutosDAO produtosDAO = new ProdutosDAO(context);
                        ProdutosVO produtosVO = new ProdutosVO();
                        produtosVO.setProdutosCodigo(produtosCodigo);
                        produtosVO.setProdutosSequencia(produtosSequencia);
                        produtosVO.setProdutosEmpresa(produtosEmpresa);
                        produtosVO.setProdutosDescricao(produtosDescricao);
                        produtosVO.setProdutosInformacao(produtosInformacoes);
                        produtosVO.setProdutosGrupo(produtosGrupo);
                        // The product refers to the unit code resolved above, which is why the
                        // unit is inserted before the product.
                        produtosVO.setProdutosUnidades(codigoUnidades);
                        produtosVO.setProdutosStatus(codigoStatus);
                        produtosVO.setProdutosOrdem(produtosOrdem);
                        produtosDAO.insert(produtosVO, database);
                        // The price row is addressed by product code, sequence and company, the
                        // same triple stored on the product.
                        int precosCodigo = PrecosDAO.isPrecosExiste(produtosCodigo, produtosSequencia, produtosEmpresa, database);
                        if (precosCodigo == 0) {
                            precosCodigo = PrecosDAO.isPrecosNext(database);
                        }
                        PrecosDAO precosDAO = new PrecosDAO(context);
                        PrecosVO precosVO = new PrecosVO();
                        precosVO.setPrecosCodigo(precosCodigo);
                        precosVO.setPrecosProduto(produtosCodigo);
                        precosVO.setPrecosSequencia(produtosSequencia);
                        precosVO.setPrecosEmpresa(produtosEmpresa);
                        if(precosValor != "") {
                            precosVO.setPrecosValor(Double.parseDouble(precosValor));
                        } else {
                            precosVO.setPrecosValor(0.0);
                        }
                        // The price date is whatever SoftUtils.isDataAgora returns at import time,
                        // not a date taken from the XML.
                        precosVO.setPrecosData(SoftUtils.isDataAgora());
                        precosDAO.insert(precosVO, database);
                        if (produtosCodigosBarras != "") {
                            // The barcode row is addressed by the same product triple, so each
                            // product keeps one barcode row here.
                            int barrasCodigo = BarrasDAO.isBarrasExiste(produtosCodigo, produtosSequencia, produtosEmpresa, database);
                            if (barrasCodigo == 0) {
                                barrasCodigo = BarrasDAO.isBarrasNext(database);
                            }
                            BarrasDAO barrasDAO = new BarrasDAO(context);
                            BarrasVO barrasVO = new BarrasVO();
                            barrasVO.setBarrasCodigo(barrasCodigo);
                            barrasVO.setBarrasProduto(produtosCodigo);
                            barrasVO.setBarrasSequencia(produtosSequencia);
                            barrasVO.setBarrasEmpresa(produtosEmpresa);
                            barrasVO.setBarrasNumero(produtosCodigosBarras);
                            barrasDAO.insert(barrasVO, database);
                        }
                    }
                }

            }
                // The string is parsed again for the promotion pass, which runs only after every
                // product element has been handled.
                DBF = DocumentBuilderFactory.newInstance();
                DB = DBF.newDocumentBuilder();
                IS = new InputSource();
                IS.setCharacterStream(new StringReader(xml));
                DOC = DB.parse(IS);
            NL = DOC.getElementsByTagName("promocao");
            Integer respcodigo_promo;
            for (int i=0;i<NL.getLength();i++) {

                E = (Element) NL.item(i);
                // Promotions carry their own response tag, respcodigo_promo.
                respcodigo_promo = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("respcodigo_promo").item(0)));
                if (respcodigo_promo == 0) {
                    int promoReferencia = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("promoreferencia").item(0)));
                    String promoCodigoProduto = getCharacterDataFromElement((Element) E.getElementsByTagName("promocodigoproduto").item(0));
                    int promoSequenciaProduto = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("promosequenciaproduto").item(0)));
                    String promoDataInicial = getCharacterDataFromElement((Element) E.getElementsByTagName("promodatainicial").item(0));
                    String promoDataFinal = getCharacterDataFromElement((Element) E.getElementsByTagName("promodatafinal").item(0));
                    // Each weekday flag is parsed as an integer, one per tag from promodiasseg to
                    // promodiasdom. An empty flag throws and ends the method.
                    int promoDiasSegunda = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("promodiasseg").item(0)));
                    int promoDiasTerca = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("promodiaster").item(0)));
                    int promoDiasQuarta = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("promodiasqua").item(0)));
                    int promoDiasQuinta = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("promodiasqui").item(0)));
                    int promoDiasSexta = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("promodiassex").item(0)));
                    int promoDiasSabado = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("promodiassab").item(0)));
                    int promoDiasDomingo = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("promodiasdom").item(0)));
                    String promoDescPercentual = getCharacterDataFromElement((Element) E.getElementsByTagName("promodescontoperc").item(0));
                    String promoDescValor = getCharacterDataFromElement((Element) E.getElementsByTagName("promodescontovalor").item(0));
                    String promoValorPromocional = getCharacterDataFromElement((Element) E.getElementsByTagName("promovalorpromocional").item(0));
                    int promoStatus = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("promostatus").item(0)));
                    // No existing-row lookup is made for promotions. Each accepted element is
                    // passed to insert with its promoreferencia as sent.
                    PromocoesDAO promocoesDAO = new PromocoesDAO(context);
                    PromocoesVO vo1 = new PromocoesVO();
                    vo1.setPromoReferencia(promoReferencia);
                    vo1.setPromoCodigoProduto(promoCodigoProduto);
                    vo1.setPromoSequenciaProduto(promoSequenciaProduto);
                    vo1.setPromoDataInicial(promoDataInicial);
                    vo1.setPromoDataFinal(promoDataFinal);
                    vo1.setPromoDiasSegunda(promoDiasSegunda);
                    vo1.setPromoDiasTerca(promoDiasTerca);
                    vo1.setPromoDiasQuarta(promoDiasQuarta);
                    vo1.setPromoDiasQuinta(promoDiasQuinta);
                    vo1.setPromoDiasSexta(promoDiasSexta);
                    vo1.setPromoDiasSabado(promoDiasSabado);
                    vo1.setPromoDiasDomingo(promoDiasDomingo);
                    // All three amounts go through Double.parseDouble. An empty amount throws,
                    // which also skips every later promotion and the whole add-on pass.
                    vo1.setPromoDescPercentual(Double.parseDouble(promoDescPercentual));
                    vo1.setPromoDescValor(Double.parseDouble(promoDescValor));
                    vo1.setPromoValorPromocional(Double.parseDouble(promoValorPromocional));
                    vo1.setPromoStatus(promoStatus);
                    promocoesDAO.insert(vo1, database);
                }
            }

                DBF = DocumentBuilderFactory.newInstance();
                DB = DBF.newDocumentBuilder();
                IS = new InputSource();
                IS.setCharacterStream(new StringReader(xml));
                DOC = DB.parse(IS);
            // The third parse reads complemento elements. In this reply the tag names add-ons,
            // which is unrelated to the company address tag of the same name read by ler_Empresas.
            NL = DOC.getElementsByTagName("complemento");
            Integer respcodigo_compl;
            for (int i=0;i<NL.getLength();i++) {

                E = (Element) NL.item(i);
                // Add-ons are filtered on their own tag, respcodigo_compl.
                respcodigo_compl = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("respcodigo_compl").item(0)));
                if (respcodigo_compl == 0) {
                    String complProduto = getCharacterDataFromElement((Element) E.getElementsByTagName("compl_produto").item(0));
                    int complSequencia = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("compl_sequencia").item(0)));
                    int complEmpresa = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("compl_empresa").item(0)));
                    String complCProduto = getCharacterDataFromElement((Element) E.getElementsByTagName("compl_cproduto").item(0));
                    int complCSequencia = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("compl_csequencia").item(0)));
                    String complCDescricao = getCharacterDataFromElement((Element) E.getElementsByTagName("compl_cdescricao").item(0));
                    String complQTDE = getCharacterDataFromElement((Element) E.getElementsByTagName("compl_qtde").item(0));
                    int complIsento = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("compl_isento").item(0)));
                    String complPreco = getCharacterDataFromElement((Element) E.getElementsByTagName("compl_preco").item(0));
                    int complAdiciona = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("compl_adiciona").item(0)));
                    int complRetira = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("compl_retira").item(0)));
                    // A new add-on code is taken for each element with no lookup for an existing
                    // row, so the code is always the one isAdicionalNext gives.
                    int adicionalCodigo = AdicionalDAO.isAdicionalNext(database);
                    AdicionalDAO adicionalDAO = new AdicionalDAO(context);
                    AdicionalVO vo1 = new AdicionalVO();
                    vo1.setAdicionalCodigo(adicionalCodigo);
                    vo1.setAdicionalProduto(complProduto);
                    vo1.setAdicionalSequencia(complSequencia);
                    vo1.setAdicionalEmpresa(complEmpresa);
                    vo1.setAdicionalProduto_compl(complCProduto);
                    vo1.setAdicionalSequencia_compl(complCSequencia);
                    vo1.setAdicionalDescricao_compl(complCDescricao);
                    // The add-on's company is filled from compl_empresa, the same value used for
                    // the main product's company two lines up.
                    vo1.setAdicionalEmpresa_compl(complEmpresa);
                    vo1.setAdicionalQtde(Double.parseDouble(complQTDE));
                    vo1.setAdicionalIsento(complIsento);
                    vo1.setAdicionalAdiciona(complAdiciona);
                    vo1.setAdicionalRetira(complRetira);
                    vo1.setAdicionalStatus(1);
                    // The price is set only for a non-empty compl_preco. Otherwise the VO keeps
                    // whatever value it starts with.
                    if (!complPreco.equals(""))
                        vo1.setAdicionalPreco(Double.parseDouble(complPreco));
                    adicionalDAO.insert(vo1, database);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores each demanda element with respcodigo 0 as quantity, record count and the type code
     * for its demandatipo text. No existing row is looked up, so each accepted element goes to
     * insert.
     */
    public static void ler_Demanda(String xml, Context context, SQLiteDatabase database)
    {
        try {
            DocumentBuilderFactory DBF = DocumentBuilderFactory.newInstance();
            DocumentBuilder DB = DBF.newDocumentBuilder();
            InputSource IS = new InputSource();
            IS.setCharacterStream(new StringReader(xml));
            Document DOC = DB.parse(IS);
            NodeList NL = DOC.getElementsByTagName("demanda");
            Element E;
            Integer resposta;
            for (int i=0;i<NL.getLength();i++)
            {
                E = (Element)NL.item(i);
                resposta = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("respcodigo").item(0)));
                if(resposta == 0)
                {
                    int demandaQTDE = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("demandaqtde").item(0)));
                    int demandaRegistros = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("demandaregistros").item(0)));
                    String demandaTipo = getCharacterDataFromElement((Element) E.getElementsByTagName("demandatipo").item(0));
                    TipoDAO tipoDAO = new TipoDAO(context);
                    // The demandatipo text is passed as it stands to getTipo, so the XML must
                    // carry a stored type name.
                    int codigoTipo = tipoDAO.getTipo(demandaTipo, database);
                    DemandaDAO demandaDAO = new DemandaDAO(context);
                    DemandaVO vo = new DemandaVO();
                    vo.setDemandaQtde(demandaQTDE);
                    vo.setDemandaRegistros(demandaRegistros);
                    vo.setDemandaTipo(codigoTipo);
                    demandaDAO.insert(vo, database);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the version text from the last conectividade element that has respcodigo 0 and
     * status 1, or "0" when none qualifies. The parsed message is read but plays no part in the
     * result.
     */
    public static String ler_Conectividade(String xml) {
        // "0" is also what the caller gets when the XML cannot be parsed, because the catch leaves
        // this value in place.
        String retorno = "0";
        try
        {
            DocumentBuilderFactory DBF = DocumentBuilderFactory.newInstance();
            DocumentBuilder DB = DBF.newDocumentBuilder();
            InputSource IS = new InputSource();
            IS.setCharacterStream(new StringReader(xml));
            Document DOC = DB.parse(IS);
            NodeList NL = DOC.getElementsByTagName("conectividade");
            Element E;
            Integer resposta;
            for (int i = 0; i < NL.getLength(); i++)
            {
                E = (Element)NL.item(i);
                resposta = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("respcodigo").item(0)));
                if (resposta == 0)
                {
                    int conectividadeStatus = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("conectividadestatus").item(0)));
                    String conectividadeMensagem = getCharacterDataFromElement((Element) E.getElementsByTagName("conectividadestatusdescricao").item(0));
                    String versao = getCharacterDataFromElement((Element) E.getElementsByTagName("conectividadeversao").item(0));
                    // Only status 1 replaces the result. For example, elements with status 1 and
                    // version "2.4", then status 0, still return "2.4", because the later element
                    // changes nothing.
                    if(conectividadeStatus == 1) {
                        retorno = versao;
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // If an exception occurs midway, the version found before it is returned rather than "0".
        return retorno;
    }

    /**
     * Replaces all stored groups with the grupo elements of the reply. The table is cleared only
     * after the parse succeeds, so malformed XML leaves the old groups in place. A failure inside
     * the loop leaves only the groups inserted before it.
     */
    public static void ler_Grupos(String xml, Context context, SQLiteDatabase database)
    {
        try {
            DocumentBuilderFactory DBF = DocumentBuilderFactory.newInstance();
            DocumentBuilder DB = DBF.newDocumentBuilder();
            InputSource IS = new InputSource();
            IS.setCharacterStream(new StringReader(xml));
            Document DOC = DB.parse(IS);
            NodeList NL = DOC.getElementsByTagName("grupo");
            GruposDAO gruposDAO = new GruposDAO(context);
            // The table is cleared even when the reply holds no grupo element or none with
            // respcodigo 0, which leaves it empty.
            gruposDAO.limpa_grupos(database);
            Element E;
            Integer resposta;
            for (int i=0;i<NL.getLength();i++) {

                E = (Element) NL.item(i);
                resposta = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("respcodigo").item(0)));
                if (resposta == 0) {
                    int grupoCodigo = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("grupocodigo").item(0)));
                    String grupoDescricao = getCharacterDataFromElement((Element) E.getElementsByTagName("grupodescricao").item(0));
                    int grupoEmpresa = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("grupoempresa").item(0)));
                    StatusDAO statusDAO = new StatusDAO(context);
                    GruposVO vo = new GruposVO();
                    vo.setGrupoCodigo(grupoCodigo);
                    vo.setGrupoDescricao(grupoDescricao);
                    vo.setGrupoEmpresa(grupoEmpresa);
                    // Every imported group gets icon 0 and status 1. The XML carries neither
                    // value.
                    vo.setGrupoIcone(0);
                    vo.setGrupoStatus(1);
                    gruposDAO.insert(vo, database);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores each subgrupo element with respcodigo 0 and status 1. Unlike ler_Grupos, nothing is
     * cleared first, so subgroups missing from the reply remain stored.
     */
    public static void ler_SubGrupos(String xml, Context context, SQLiteDatabase database)
    {
        try {
            DocumentBuilderFactory DBF = DocumentBuilderFactory.newInstance();
            DocumentBuilder DB = DBF.newDocumentBuilder();
            InputSource IS = new InputSource();
            IS.setCharacterStream(new StringReader(xml));
            Document DOC = DB.parse(IS);
            NodeList NL = DOC.getElementsByTagName("subgrupo");
            Element E;
            Integer resposta;
            for (int i=0;i<NL.getLength();i++) {

                E = (Element) NL.item(i);
                resposta = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("respcodigo").item(0)));
                if (resposta == 0) {
                    int subgrupoCodigo = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("subgrupocodigo").item(0)));
                    // The parent group is read from the grupocodigo tag, the same name ler_Grupos
                    // uses for a group's own code.
                    int subgrupoGrupo = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("grupocodigo").item(0)));
                    String subgrupoDescricao = getCharacterDataFromElement((Element) E.getElementsByTagName("subgrupodescricao").item(0));
                    int subgrupoEmpresa = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("subgrupoempresa").item(0)));
                    StatusDAO statusDAO = new StatusDAO(context);
                    SubGruposDAO subGruposDAO = new SubGruposDAO(context);
                    SubGruposVO vo = new SubGruposVO();
                    vo.setSubgrupoCodigo(subgrupoCodigo);
                    vo.setSubgrupoGrupo(subgrupoGrupo);
                    vo.setSubgrupoDescricao(subgrupoDescricao);
                    vo.setSubgrupoEmpresa(subgrupoEmpresa);
                    vo.setSubgrupoStatus(1);
                    subGruposDAO.insert(vo, database);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Imports each empresa element with respcodigo 0 as a chain of linked rows: person,
     * legal-entity data, state, city, neighbourhood, address, e-mail, phones and finally the
     * company record. Each step resolves its code by a lookup that falls back to a next-code call
     * when it returns 0. The codes resolved earlier are then used to link later rows, so the order
     * of steps cannot be swapped. The company row is the only one that switches between update and
     * insert.
     */
    public static void ler_Empresas(String xml, Context context, SQLiteDatabase database)
    {
        try {
            DocumentBuilderFactory DBF = DocumentBuilderFactory.newInstance();
            DocumentBuilder DB = DBF.newDocumentBuilder();
            InputSource IS = new InputSource();
            IS.setCharacterStream(new StringReader(xml));
            Document DOC = DB.parse(IS);
            NodeList NL = DOC.getElementsByTagName("empresa");
            Element E;
            Integer resposta;
            // Declared outside the loop but reassigned for each company, so no value carries from
            // one element to the next.
            int empresaCodigoPessoa = 0;
            for (int i=0;i<NL.getLength();i++)
            {
                E = (Element)NL.item(i);
                resposta = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("respcodigo").item(0)));
                if(resposta == 0)
                {
                    int empresaCodigo = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("empresacodigo").item(0)));
                    String empresaFantasia = getCharacterDataFromElement((Element) E.getElementsByTagName("nomefantasia").item(0));
                    String empresaRazao = getCharacterDataFromElement((Element) E.getElementsByTagName("razao").item(0));
                    String empresaEndereco = getCharacterDataFromElement((Element) E.getElementsByTagName("endereco").item(0));
                    String empresaNumero = getCharacterDataFromElement((Element) E.getElementsByTagName("numero").item(0));
                    String empresaBairro = getCharacterDataFromElement((Element) E.getElementsByTagName("bairro").item(0));
                    String empresaComplemento = getCharacterDataFromElement((Element) E.getElementsByTagName("complemento").item(0));
                    String empresaCidade = getCharacterDataFromElement((Element) E.getElementsByTagName("cidade").item(0));
                    String empresaUF = getCharacterDataFromElement((Element) E.getElementsByTagName("uf").item(0));
                    String empresaCEP = getCharacterDataFromElement((Element) E.getElementsByTagName("cep").item(0));
                    String empresaIBGE = getCharacterDataFromElement((Element) E.getElementsByTagName("ibge").item(0));
                    String empresaResponsavel = getCharacterDataFromElement((Element) E.getElementsByTagName("responsavel").item(0));
                    String empresaCNPJ = getCharacterDataFromElement((Element) E.getElementsByTagName("cnpjcpf").item(0));
                    String empresaIE = getCharacterDataFromElement((Element) E.getElementsByTagName("inscricaorg").item(0));
                    String empresaFone1 = getCharacterDataFromElement((Element) E.getElementsByTagName("fone1").item(0));
                    String empresaFone2 = getCharacterDataFromElement((Element) E.getElementsByTagName("fone2").item(0));
                    String empresaEmail = getCharacterDataFromElement((Element) E.getElementsByTagName("email").item(0));
                    String empresaRegimeApuracao = getCharacterDataFromElement((Element) E.getElementsByTagName("regimeapuracao").item(0));
                    // The decimal-places count must be numeric, or parseInt throws and ends the
                    // import.
                    int empresaCasasDecimais = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("casasdecimaisqtd").item(0)));
                    String empresaTaxaServico = getCharacterDataFromElement((Element) E.getElementsByTagName("taxaservico").item(0));
                    // The two print and justification flags are parsed as integers and boxed, then
                    // stored as they are on the company VO.
                    Integer empresaImprimeTodosJuntos = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("imprimetodosjuntos").item(0)));
                    Integer empresaExigirJustificativa = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("exigirjustificativa").item(0)));

                    TipoDAO tipoDAO = new TipoDAO(context);
                    // The person type is the code TipoDAO returns for "EMPRESA". tipoDAO is reused
                    // below for the address, phone and tax-regime types.
                    int tipoEmpresa = tipoDAO.getTipo("EMPRESA", database);

                    // The company's person is found by company code. Without a match a new person
                    // code is taken, and that code links every row written below.
                    empresaCodigoPessoa = PessoasDAO.isPessoasExistePorEmpresa(empresaCodigo, database);
                    if(empresaCodigoPessoa == 0)
                    {
                        empresaCodigoPessoa = PessoasDAO.isPessoasNext(database);
                    }
                    PessoasDAO pessoasDAO = new PessoasDAO(context);
                    PessoasVO vo = new PessoasVO();
                    vo.setPesCodigo(empresaCodigoPessoa);
                    vo.setPesNome(empresaResponsavel);
                    vo.setPesEmpresa(empresaCodigo);
                    vo.setPesTipo(tipoEmpresa);
                    vo.setPesStatus(1);
                    pessoasDAO.insert(vo, database);
                    // The legal-entity row is keyed by the same person code as the person row just
                    // inserted.
                    PesJuridicaDAO pesJuridicaDAO = new PesJuridicaDAO(context);
                    PesJuridicaVO juridicaVO = new PesJuridicaVO();
                    juridicaVO.setPesCodigo(empresaCodigoPessoa);
                    juridicaVO.setPesjuridicaFantasia(empresaFantasia);
                    juridicaVO.setPesjuridicaRazao(empresaRazao);
                    juridicaVO.setPesjuridicaCNPJ(empresaCNPJ);
                    juridicaVO.setPesjuridicaIE(empresaIE);
                    juridicaVO.setPesjuridicaIE("");
                    pesJuridicaDAO.insert(juridicaVO, database);
                    // The state is found by its abbreviation, and the same uf text is stored as
                    // both name and abbreviation.
                    int estadoCodigo = EstadoDAO.isEstadoExiste(empresaUF, database);
                    if(estadoCodigo == 0)
                    {
                        estadoCodigo = EstadoDAO.isEstadoNext(database);
                    }
                    EstadoDAO estado = new EstadoDAO(context);
                    EstadoVO estadoVO = new EstadoVO();
                    estadoVO.setEstadoCodigo(estadoCodigo);
                    estadoVO.setEstadoNome(empresaUF);
                    estadoVO.setEstadoSigla(empresaUF);
                    estadoVO.setEstadoStatus(1);
                    estado.insert(estadoVO, database);

                    // The city is found by name alone, so two cities with the same name in
                    // different states resolve to one code. It is stored with the state code
                    // resolved above.
                    int cidadeCodigo = CidadeDAO.isCidadeExiste(empresaCidade, database);
                    if(cidadeCodigo == 0)
                    {
                        cidadeCodigo = CidadeDAO.isCidadeNext(database);
                    }
                    CidadeDAO cidadeDAO = new CidadeDAO(context);
                    CidadeVO cidadeVO = new CidadeVO();
                    cidadeVO.setCidadeCodigo(cidadeCodigo);
                    cidadeVO.setCidadeNome(empresaCidade);
                    cidadeVO.setCidadeEstado(estadoCodigo);
                    cidadeVO.setCidadeStatus(1);
                    cidadeDAO.insert(cidadeVO, database);

                    // The neighbourhood is found by name alone and linked to the city code
                    // resolved above.
                    int bairroCodigo = BairroDAO.isBairroExiste(empresaBairro, database);
                    if(bairroCodigo == 0)
                    {
                        bairroCodigo = BairroDAO.isBairroNext(database);
                    }
                    BairroDAO bairroDAO = new BairroDAO(context);
                    BairroVO bairroVO = new BairroVO();
                    bairroVO.setBairroCodigo(bairroCodigo);
                    bairroVO.setBairroNome(empresaBairro);
                    bairroVO.setBairroCidade(cidadeCodigo);
                    bairroVO.setBairroStatus(1);
                    bairroDAO.insert(bairroVO, database);
                    // The address is found by person code, so each company keeps one address row.
                    // Its type is the code for "PRINCIPAL" and its neighbourhood is the code
                    // resolved above.
                    int enderecoCodigo = EnderecoDAO.isEnderecoExiste(empresaCodigoPessoa, database);
                    if(enderecoCodigo == 0)
                    {
                        enderecoCodigo = EnderecoDAO.isEnderecoNext(database);
                    }
                    EnderecoDAO enderecoDAO = new EnderecoDAO(context);
                    EnderecoVO enderecoVO = new EnderecoVO();
                    enderecoVO.setEnderecoCodigo(enderecoCodigo);
                    enderecoVO.setEnderecoLogradouro(empresaEndereco);
                    enderecoVO.setEnderecoNumero(empresaNumero);
                    enderecoVO.setEnderecoCep(empresaCEP);
                    enderecoVO.setEnderecoComplemento(empresaComplemento);
                    enderecoVO.setEnderecoIBGE(empresaIBGE);
                    enderecoVO.setEnderecoPessoa(empresaCodigoPessoa);
                    enderecoVO.setEnderecoBairro(bairroCodigo);
                    enderecoVO.setEnderecoTipo(tipoDAO.getTipo("PRINCIPAL", database));
                    enderecoVO.setEnderecoStatus(1);
                    enderecoDAO.insert(enderecoVO, database);
                    // The e-mail is found by person code as well, so a re-import rewrites the
                    // company's one e-mail row.
                    int emailCodigo = EmailDAO.isEmailExistente(empresaCodigoPessoa, database);
                    if(emailCodigo == 0)
                    {
                        emailCodigo = EmailDAO.isEmailNext(database);
                    }
                    EmailDAO emailDAO = new EmailDAO(context);
                    EmailVO emailVO = new EmailVO();
                    emailVO.setEmailCodigo(emailCodigo);
                    emailVO.setEmailPessoa(empresaCodigoPessoa);
                    emailVO.setEmailDescricao(empresaEmail);
                    emailVO.setEmailStatus(1);
                    emailDAO.insert(emailVO, database);

                    if(empresaFone1 != "") {
                        // Phone rows are found by person and type, "PRINCIPAL" here and
                        // "SECUNDARIO" for fone2, so the two numbers occupy separate rows.
                        int tipoTelefone = tipoDAO.getTipo("PRINCIPAL", database);
                        int telefoneCodigo = TelefoneDAO.isTelefoneExiste(empresaCodigoPessoa, tipoTelefone, database);
                        if (telefoneCodigo == 0) {
                            telefoneCodigo = TelefoneDAO.isTelefoneNext(database);
                        }
                        TelefoneDAO telefoneDAO = new TelefoneDAO(context);
                        TelefoneVO telefoneVO = new TelefoneVO();
                        telefoneVO.setTelefoneCodigo(telefoneCodigo);
                        telefoneVO.setTelefoneNumero(empresaFone1);
                        telefoneVO.setTelefonePessoa(empresaCodigoPessoa);
                        telefoneVO.setTelefoneTipo(tipoTelefone);
                        telefoneVO.setTelefoneStatus(1);
                        telefoneDAO.insert(telefoneVO, database);
                    }
                    if(empresaFone2 != "") {
                        int tipoTelefone = tipoDAO.getTipo("SECUNDARIO", database);
                        int telefoneCodigo = TelefoneDAO.isTelefoneExiste(empresaCodigoPessoa, tipoTelefone, database);
                        if (telefoneCodigo == 0) {
                            telefoneCodigo = TelefoneDAO.isTelefoneNext(database);
                        }
                        TelefoneDAO telefoneDAO = new TelefoneDAO(context);
                        TelefoneVO telefoneVO = new TelefoneVO();
                        telefoneVO.setTelefoneCodigo(telefoneCodigo);
                        telefoneVO.setTelefoneNumero(empresaFone2);
                        telefoneVO.setTelefonePessoa(empresaCodigoPessoa);
                        telefoneVO.setTelefoneTipo(tipoTelefone);
                        telefoneVO.setTelefoneStatus(1);
                        telefoneDAO.insert(telefoneVO, database);
                    }

                    // "0" = real, "1" = presumido, "2" = simples nacional
                    int tipoApuracao = -1;
                    int empresaTipo = 0;
                    // The switch uses the existing comment's values. For example, "1" gives
                    // tipoApuracao 1 and then the type code for "PRESUMIDO". Any other text,
                    // including "", leaves -1, and the default sets empresaTipo to 0.
                    switch (empresaRegimeApuracao) {
                        case "0":
                            tipoApuracao = 0;
                            break;
                        case "1":
                            tipoApuracao = 1;
                            break;
                        case "2":
                            tipoApuracao = 2;
                            break;
                    }
                    switch (tipoApuracao) {
                        case 0:
                            empresaTipo = tipoDAO.getTipo("REAL", database);
                            break;
                        case 1:
                            empresaTipo = tipoDAO.getTipo("PRESUMIDO", database);
                            break;
                        case 2:
                            empresaTipo = tipoDAO.getTipo("SIMPLESNACIONAL", database);
                            break;
                        default:
                            empresaTipo = 0;
                    }
                    EmpresaDAO empresaDAO = new EmpresaDAO(context);
                    EmpresaVO empresaVO = new EmpresaVO();
                    empresaVO.setEmpresaCodigo(empresaCodigo);
                    empresaVO.setEmpresaPessoa(empresaCodigoPessoa);
                    empresaVO.setEmpresaCasasQTD(empresaCasasDecimais);
                    // The service fee goes through Double.parseDouble, so an empty taxaservico
                    // throws here after every earlier row of this company has already been
                    // written.
                    empresaVO.setEmpresaTaxaServico(Double.parseDouble(empresaTaxaServico));
                    empresaVO.setEmpresaImprimeTodosJuntos(empresaImprimeTodosJuntos);
                    empresaVO.setEmpresaExigirJustificativa(empresaExigirJustificativa);
                    empresaVO.setEmpresaTipo(empresaTipo);
                    empresaVO.setEmpresaStatus(1);
                    // Only this last step checks for an existing company. isEmpresa chooses update
                    // for a known code and insert otherwise.
                    if(empresaDAO.isEmpresa(empresaCodigo, database)) {
                        empresaDAO.update(empresaVO, database);
                    } else {
                        empresaDAO.insert(empresaVO, database);
                    }

                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the stored device permissions with the dispesapermissao elements of the reply. The
     * table is cleared after the parse and before the loop, so an empty or fully rejected reply
     * leaves it empty, and a failure mid-loop leaves only the rows inserted before it.
     */
    public static void ler_DispositivosPermissoes(String xml, Context context, SQLiteDatabase database)
    {
        try
        {
            DocumentBuilderFactory DBF = DocumentBuilderFactory.newInstance();
            DocumentBuilder DB = DBF.newDocumentBuilder();
            InputSource IS = new InputSource();
            IS.setCharacterStream(new StringReader(xml));
            Document DOC = DB.parse(IS);
            NodeList NL = DOC.getElementsByTagName("dispesapermissao");
            DispPermissoesDAO daoDispPer = new DispPermissoesDAO(context);
            // The same DAO instance clears the table and later inserts every accepted row.
            daoDispPer.LimpaTabela(database);
            Element E;
            Integer resposta;
            for (int i = 0; i < NL.getLength(); i++) {
                E = (Element) NL.item(i);
                // Integer.valueOf only boxes the parsed int. The comparison below unboxes it
                // again, so it behaves exactly like the other readers.
                resposta = Integer.valueOf(Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("respcodigo").item(0))));
                if (resposta == 0) {
                    int codigo = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("dispcodigo").item(0)));
                    String hash = getCharacterDataFromElement((Element) E.getElementsByTagName("disphash").item(0));
                    int vendedor = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("dispvendedor").item(0)));
                    int permissao = Integer.parseInt(getCharacterDataFromElement((Element) E.getElementsByTagName("disppermissao").item(0)));
                    String tipo = getCharacterDataFromElement((Element) E.getElementsByTagName("disptipo").item(0));

                    DispPermissoesVO vo = new DispPermissoesVO();
                    vo.setDispCodigo(codigo);
                    vo.setDispHash(hash);
                    vo.setDispVendedor(vendedor);
                    vo.setDispPermissao(permissao);
                    vo.setDispTipo(tipo);

                    daoDispPer.insert(vo, database);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Returns the text of the element's first child, or "" when it has no text
    public static String getCharacterDataFromElement(Element e) {
        // Only the first child node is looked at. <a>12</a> gives "12" and <a/> gives "". If the
        // first child is an element, as in <a><b>1</b></a>, the result is "". A comment or CDATA
        // section is also CharacterData, so its text is returned. A null element, which is what
        // item(0) gives when a tag is missing, throws a NullPointerException here.
        Node child = e.getFirstChild();
        if (child instanceof CharacterData) {
            CharacterData cd = (CharacterData) child;
            return cd.getData();
        }
        return "";
    }
}
