package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the pedido table. Every lookup and update here matches rows by pedidoCodigo, not
 * _id. Each method works on a database the caller has already opened and leaves it open.
 */
public class PedidoDAO {
    //Define nome da tabela
    private String table_name = "pedido";
    //Define array de colunas da tabela
    private String[] colunas = new String[]{
            "_id",
            "pedidoCodigo",
            "pedidoProtocolo",
            "pedidoData",
            "pedidoDataEnvio",
            "pedidoDataExclusao",
            "pedidoEmpresa",
            "pedidoStatus"};
    //Variavel contexto da aplicação
    private Context ctx;

    //Construtor que guarda o contexto da aplicação
    public PedidoDAO (Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Metodo para inserir success
     * @param obj Object PedidoVO
     * @param db SQLiteDatabase com conexão aberta
     * @return boolean
     */
    public boolean insert(PedidoVO obj, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put     ("pedidoCodigo",                     obj.getPedidoCodigo());
        values.put     ("pedidoProtocolo",                  obj.getPedidoProtocolo());
        values.put     ("pedidoData",                       obj.getPedidoData());
        values.put     ("pedidoDataEnvio",                  obj.getPedidoDataEnvio());
        values.put     ("pedidoDataExclusao",               obj.getPedidoDataExclusao());
        values.put     ("pedidoEmpresa",                    obj.getPedidoEmpresa());
        values.put     ("pedidoStatus",                     obj.getPedidoStatus());

        // Upsert: an existing pedidoCodigo is routed to update, so calling insert twice with the
        // same code never adds a second row.
        if (!isPedido(obj.getPedidoCodigo(), db)) {
            // insert returns the new rowid, or -1 on failure, so any positive value means a row
            // was written.
            return db.insert(table_name, null, values) > 0;
        } else {
            return update(obj, db);
        }
    }

    /**
     * Metodo para atualizar success
     *
     * @param obj Object PedidoVO
     * @param db SQLiteDatabase com conexão aberta
     * @return boolean
     */
    public boolean update(PedidoVO obj, SQLiteDatabase db) {
        // pedidoCodigo is the match key and is left unchanged. Returns false when no row has that
        // code.
        ContentValues values = new ContentValues();
        values.put     ("pedidoProtocolo",                  obj.getPedidoProtocolo());
        values.put     ("pedidoData",                       obj.getPedidoData());
        values.put     ("pedidoDataEnvio",                  obj.getPedidoDataEnvio());
        values.put     ("pedidoDataExclusao",               obj.getPedidoDataExclusao());
        values.put     ("pedidoEmpresa",                    obj.getPedidoEmpresa());
        values.put     ("pedidoStatus",                     obj.getPedidoStatus());

        String[] id = {(Integer.valueOf(obj.getPedidoCodigo())).toString()};

        return db.update(table_name, values, "pedidoCodigo = ?", id) > 0;
    }

    /**
     * Metodo para atualizar pedidoDataEnvio ao finalizar ou enviar um pedido
     * @param obj Integer pedidoCodigo
     * @param db SQLiteDatabase com conexão aberta
     * @return boolean
     */
    public boolean setPedidoEnviado(Integer obj, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        // Only the send date is set, which moves the order from situation 1 to situation 2 in
        // isPedidoSituacao.
        values.put     ("pedidoDataEnvio", SoftUtils.isDataAgora());

        String[] id = {obj.toString()};

        return db.update(table_name, values, "pedidoCodigo = ?", id) > 0;
    }

    /**
     * Metodo para atualizar pedidoDataExclusao ao excluir um pedido
     * @param obj Integer pedidocodigo
     * @param db SQLiteDatabase com conexão aberta
     * @return boolean
     */
    public boolean setPedidoExcluido(Integer obj, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        // Only the deletion date is set. An order deleted before being sent keeps a null send
        // date, and isPedidoSituacao maps that combination to 0, not 3.
        values.put     ("pedidoDataExclusao", SoftUtils.isDataAgora());

        String[] id = {obj.toString()};

        return db.update(table_name, values, "pedidoCodigo = ?", id) > 0;
    }

    /**
     * Metodo para procurar o id na base de dados e retornar success
     * @param id final id a ser pesquisado
     * @param db SQLiteDatabase com conexão aberta
     * @return boolean
     */
    public boolean isPedido(Integer id, SQLiteDatabase db) {
        String[] param = new String[1];
        param[0] = id.toString();
        Cursor cur = null;
        try {
            // Any query error is reported as "not found", which makes insert attempt a fresh
            // insert.
            cur = db.query(this.table_name, this.colunas, "pedidoCodigo = ?", param, null, null, null);

            if (cur != null && cur.getCount() > 0)
                return true;

        } catch (Exception e) {
        } finally {
            if (cur != null)
                cur.close();
        }

        return false;
    }

    /**
     * Metodo para retornar uma lista de objetos VO
     * @param db SQLiteDatabase com conexão aberta
     * @return List<PedidoVO>
     */
    public List<PedidoVO> lista(SQLiteDatabase db) {
        List<PedidoVO> lst = new ArrayList<PedidoVO>();
        Cursor cur = null;

        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(" SELECT _id, pedidoCodigo, pedidoProtocolo, pedidoData, pedidoDataEnvio, pedidoDataExclusao, pedidoEmpresa, pedidoStatus ");
            stringBuilder.append(" FROM pedido ");
            // If pedidoData is stored as text, this sorts by characters, so newest-first holds
            // only for a date format that sorts that way.
            stringBuilder.append("ORDER BY pedidoData DESC");

            cur = db.rawQuery(stringBuilder.toString(), null);

            // An exception while reading returns the rows read so far, possibly an empty list.
            while (cur.moveToNext()) {
                PedidoVO obj = new PedidoVO();

                obj.set_id                      (cur.getInt   (cur.getColumnIndex    ("_id")));
                obj.setPedidoCodigo             (cur.getInt   (cur.getColumnIndex    ("pedidoCodigo")));
                obj.setPedidoProtocolo          (cur.getString(cur.getColumnIndex    ("pedidoProtocolo")));
                obj.setPedidoData               (cur.getString(cur.getColumnIndex    ("pedidoData")));
                obj.setPedidoDataEnvio          (cur.getString(cur.getColumnIndex    ("pedidoDataEnvio")));
                obj.setPedidoDataExclusao       (cur.getString(cur.getColumnIndex    ("pedidoDataExclusao")));
                obj.setPedidoEmpresa            (cur.getInt   (cur.getColumnIndex    ("pedidoEmpresa")));
                obj.setPedidoStatus             (cur.getInt   (cur.getColumnIndex    ("pedidoStatus")));

                lst.add(obj);
            }
        } catch (Exception e) {
        } finally {
            if (cur != null)
                cur.close();
        }
        return lst;
    }

    /**
     * Metodo para retornar o pedido por pedidoCodigo
     * @param pedidoCodigo int pedidoCodigo
     * @param db SQLiteDatabase com conexão aberta
     * @return PedidoVO
     */
    public PedidoVO consultaPedidoPorCodigo(int pedidoCodigo, SQLiteDatabase db) {
        // When nothing matches, this empty PedidoVO is returned instead of null, so callers must
        // detect absence from its field values.
        PedidoVO obj = new PedidoVO();
        Cursor cur = null;

        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("   SELECT _id, pedidoCodigo, pedidoProtocolo, pedidoData, pedidoDataEnvio, pedidoDataExclusao, pedidoEmpresa, pedidoStatus ");
            stringBuilder.append("   FROM pedido ");
            stringBuilder.append("   WHERE pedidoCodigo = '" + pedidoCodigo + "' ");
            stringBuilder.append("   ORDER BY pedidoData DESC");

            cur = db.rawQuery(stringBuilder.toString(), null);

            while (cur.moveToNext()) {
                if (cur != null && cur.getCount() > 0) {
                    obj.set_id                      (cur.getInt   (cur.getColumnIndex    ("_id")));
                    obj.setPedidoCodigo             (cur.getInt   (cur.getColumnIndex    ("pedidoCodigo")));
                    obj.setPedidoProtocolo          (cur.getString(cur.getColumnIndex    ("pedidoProtocolo")));
                    obj.setPedidoData               (cur.getString(cur.getColumnIndex    ("pedidoData")));
                    obj.setPedidoDataEnvio          (cur.getString(cur.getColumnIndex    ("pedidoDataEnvio")));
                    obj.setPedidoDataExclusao       (cur.getString(cur.getColumnIndex    ("pedidoDataExclusao")));
                    obj.setPedidoEmpresa            (cur.getInt   (cur.getColumnIndex    ("pedidoEmpresa")));
                    obj.setPedidoStatus             (cur.getInt   (cur.getColumnIndex    ("pedidoStatus")));
                }
            }
        } catch (Exception e) {
        } finally {
            if (cur != null)
                cur.close();
        }
        return obj;
    }

    /**
     * Metodo para retornar o ultimo id e somar 1 para gerar o proximo
     * @param db SQLiteDatabase com conexão aberta
     * @return int
     */
    public static Integer isPedidoNext(SQLiteDatabase db) {
        // The next code is the highest existing pedidoCodigo plus 1. An empty table or a failed
        // query gives 1.
        int ret = 0;
        Cursor cur = null;

        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(" SELECT _id, pedidoCodigo ");
            stringBuilder.append(" FROM pedido ");
            stringBuilder.append("ORDER BY pedidoCodigo DESC LIMIT 1");

            cur = db.rawQuery(stringBuilder.toString(), null);

            while (cur.moveToNext()) {
                ret = (cur.getInt(cur.getColumnIndex("pedidoCodigo")));
            }
        } catch (Exception e) {
        } finally {
            if (cur != null)
                cur.close();
        }
        return ret + 1;
    }

    /**
     * Metodo para retornar a situação do pedido através dos campos pedidoData, pedidoEnvio e pedidoExcluido
     * @param pedidoCodigo Integer pedidoCodigo
     * @param db SQLiteDatabase com conexão aberta
     * @return int
     */
    public static Integer isPedidoSituacao(Integer pedidoCodigo, SQLiteDatabase db) {
        // Returns 0 when no row has this code or when the dates fit none of the three cases below,
        // for example a deletion date with no send date.
        int ret = 0;
        Cursor cur = null;

        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("   SELECT _id, pedidoCodigo, pedidoData, pedidoDataEnvio, pedidoDataExclusao ");
            stringBuilder.append("   FROM pedido ");
            stringBuilder.append("   WHERE pedidoCodigo = '" + pedidoCodigo + "' ");
            stringBuilder.append("   ORDER BY pedidoCodigo DESC LIMIT 1");

            cur = db.rawQuery(stringBuilder.toString(), null);

            while (cur.moveToNext()) {
                String pedidoData = (cur.getString(cur.getColumnIndex("pedidoData")));
                String pedidoDataEnvio = (cur.getString(cur.getColumnIndex("pedidoDataEnvio")));
                String pedidoDataExclusao = (cur.getString(cur.getColumnIndex("pedidoDataExclusao")));

                //Situações de pedido
                //1 = Pedido em aberto, ainda não enviado
                //2 = Pedido Enviado, através da presença de um envio
                //3 = Pedido Excluído, através da presença de uma exclusão
                if (pedidoData != null && pedidoDataEnvio != null && pedidoDataExclusao != null) {
                    // The three conditions are mutually exclusive, so their order does not change
                    // the result.
                    ret = 3;
                }
                if (pedidoData != null && pedidoDataEnvio != null && pedidoDataExclusao == null) {
                    ret = 2;
                }
                if (pedidoData != null && pedidoDataEnvio == null && pedidoDataExclusao == null) {
                    ret = 1;
                }
            }
        } catch (Exception e) {
        } finally {
            if (cur != null)
                cur.close();
        }
        return ret;
    }

    /**
     * Metodo para retornar a cor da situação do pedido através dos campos pedidoData, pedidoEnvio e pedidoExcluido
     * @param pedidoCodigo Integer pedidoCodigo
     * @param db SQLiteDatabase com conexão aberta
     * @return String
     */
    public static String isPedidoSituacaoCor(Integer pedidoCodigo, SQLiteDatabase db) {
        // Applies the same rules as isPedidoSituacao, mapped to colours. A missing row or an
        // unmatched combination falls back to the open-order colour rather than a distinct value.
        String ret = "#006991";
        Cursor cur = null;

        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("   SELECT _id, pedidoCodigo, pedidoData, pedidoDataEnvio, pedidoDataExclusao ");
            stringBuilder.append("   FROM pedido ");
            stringBuilder.append("   WHERE pedidoCodigo = '" + pedidoCodigo + "' ");
            stringBuilder.append("   ORDER BY pedidoCodigo DESC LIMIT 1");

            cur = db.rawQuery(stringBuilder.toString(), null);

            while (cur.moveToNext()) {
                String pedidoData = (cur.getString(cur.getColumnIndex("pedidoData")));
                String pedidoDataEnvio = (cur.getString(cur.getColumnIndex("pedidoDataEnvio")));
                String pedidoDataExclusao = (cur.getString(cur.getColumnIndex("pedidoDataExclusao")));

                //Situações de pedido
                //1 = Pedido em aberto, ainda não enviado
                //2 = Pedido Enviado, através da presença de um envio
                //3 = Pedido Excluído, através da presença de uma exclusão
                if (pedidoData != null && pedidoDataEnvio != null && pedidoDataExclusao != null) {
                    ret = "#d90000";
                }
                if (pedidoData != null && pedidoDataEnvio != null && pedidoDataExclusao == null) {
                    ret = "#238C00";
                }
                if (pedidoData != null && pedidoDataEnvio == null && pedidoDataExclusao == null) {
                    ret = "#006991";
                }
            }
        } catch (Exception e) {
        } finally {
            if (cur != null)
                cur.close();
        }
        return ret;
    }

    /**
     * Metodo para gerar o protocolo do pedido
     *
     * A estrutura do protocolo será a seguinte
     *
     * 00-000-00-000000-00000
     * padrão 00, numero da empresa/unidade
     * padrão 000, tipo de pedido/comanda
     * padrão 00, numero do vendedor/responsavel
     * padrão yyMMdd, a data atual
     * padrão 00000, sequencial do protocolo
     *
     * @param context Context contexto da aplicação
     * @param db SQLiteDatabase com conexão aberta
     * @return String
     */
    public static String getPedidoProtocolo(Context context, SQLiteDatabase db) {
        Session session = new Session(context);
        final  int codigoEmpresa = session.getEmpresa().get("Empresa"); //pegando numero da empresa
        final  Integer usuarioCodigo = session.getUsuarioCodigo().get("UsuarioCodigo"); //pegando usuario logado

        //pegando vendedor logado
        //pegando numero do vendedor através do codigo do usuario
        final Integer numeroVendedor = VendedoresDAO.isVendedorCodigoPorPessoa(usuarioCodigo, db);

        //pegando o codigo do tipo de pedido
        Integer tipoPedido = TipoDAO.isTipoCodigo("PEDIDO", db);

        // Each field keeps its fixed width only while its value fits: company 0–99, type 0–999,
        // seller 0–99. The 13-character base and the substring offsets below depend on this.
        String protNumEmp = String.format("%02d", codigoEmpresa);
        String protTipoPedido = String.format("%03d", tipoPedido);
        String protNumVend = String.format("%02d", numeroVendedor);
        String protData = SoftUtils.isDataAgora("yyMMdd");

        // Example: company 1, type 5 and seller 3 give "01" + "005" + "03" + yyMMdd, a
        // 13-character base. The five-digit sequence is appended after it.
        String protBase = protNumEmp + protTipoPedido + protNumVend + protData;

        String retorno = "00000";
        Cursor cur = null;

        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("   SELECT _id, pedidoCodigo, pedidoProtocolo ");
            stringBuilder.append("   FROM pedido ");
            stringBuilder.append("   WHERE pedidoProtocolo LIKE '" + protBase + "%' ");
            // Only protocols with the same company, type, seller and day share a sequence, so it
            // restarts every day. The newest order with this base (highest pedidoCodigo) supplies
            // the last sequence used.
            stringBuilder.append("   ORDER BY pedidoCodigo DESC LIMIT 1");

            cur = db.rawQuery(stringBuilder.toString(), null);

            while (cur.moveToNext()) {
                if (cur != null && cur.getCount() > 0) {
                    String pedidoProtocolo = (cur.getString(cur.getColumnIndex("pedidoProtocolo")));
                    // Characters 13 to 17 are the five sequence digits after the base; a stored
                    // "...00007" produces "00008".
                    String numeroProtocolo = pedidoProtocolo.substring(13, 18);
                    Integer proxProtocolo = Integer.parseInt(numeroProtocolo);
                    proxProtocolo++;
                    retorno = String.format("%05d", proxProtocolo);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cur != null)
                cur.close();
        }

        // When no protocol matched, or its sequence could not be parsed, retorno still holds the
        // initial literal and the sequence starts at 00001.
        return protBase + (retorno == "00000" ? "00001" : retorno);
    }

    /**
     * Metodo para retornar o numero da comanda através do codigo do pedido
     * @param codigoPedido Integer codigoPedido
     * @param db SQLiteDatabase com conexão aberta
     * @return int
     */
    public static Integer isComandaNumeroPorPedido(Integer codigoPedido, SQLiteDatabase db) {
        // Follows pedido to pedidoitens to comandaitens to comanda. An order with no item linked
        // to a comanda returns 0. If its items belong to several comandas, only one number is
        // returned.
        int ret = 0;
        Cursor cur = null;

        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(" SELECT p._id, p.pedidoCodigo, c.comandaNumero ");
            stringBuilder.append(" FROM pedido p ");
            stringBuilder.append(" INNER JOIN pedidoitens pi ON p.pedidoCodigo = pi.pedidoCodigo ");
            stringBuilder.append(" INNER JOIN comandaitens ci ON pi.pedidoComandaItens = ci.comandaitensCodigo ");
            stringBuilder.append(" INNER JOIN comanda c ON ci.comandaCodigo = c.comandaCodigo ");
            stringBuilder.append(" WHERE p.pedidoCodigo = '" + codigoPedido + "' ");
            stringBuilder.append(" ORDER BY p.pedidoCodigo DESC LIMIT 1");

            cur = db.rawQuery(stringBuilder.toString(), null);

            while (cur.moveToNext()) {
                ret = (cur.getInt(cur.getColumnIndex("comandaNumero")));
            }
        } catch (Exception e) {
        } finally {
            if (cur != null)
                cur.close();
        }
        return ret;
    }

    /**
     * Metodo para retornar o protocolo de um pedido através do codigo do pedido
     * @param codigoPedido Integer codigoPedido
     * @param db SQLiteDatabase com conexão aberta
     * @return String
     */
    public static String isProtocoloPorPedido(Integer codigoPedido, SQLiteDatabase db) {
        // Returns an empty string when no order has this code.
        String ret = "";
        Cursor cur = null;

        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(" SELECT p._id, p.pedidoProtocolo ");
            stringBuilder.append(" FROM pedido p ");
            stringBuilder.append(" WHERE p.pedidoCodigo = '" + codigoPedido + "' ");
            stringBuilder.append(" ORDER BY p.pedidoCodigo DESC LIMIT 1");

            cur = db.rawQuery(stringBuilder.toString(), null);

            while (cur.moveToNext()) {
                ret = (cur.getString(cur.getColumnIndex("pedidoProtocolo")));
            }
        } catch (Exception e) {
        } finally {
            if (cur != null)
                cur.close();
        }
        return ret;
    }

    /**
     * Metodo para limpar todos os registros
     * @param db SQLiteDatabase com conexão aberta
     * @return Boolean
     */
    public Boolean LimpaTabela(SQLiteDatabase db) {
        // An empty where clause deletes every row. Returns false when the table was already empty.
        return db.delete(this.table_name, "", null) > 0;
    }

    /**
     * Metodo para procurar através do id na base de dados e retornar um cursor
     * @param id final id a ser pequisado
     * @param db SQLiteDatabase com conexão aberta
     * @return Cursor
     */
    public Cursor cursor(Integer id, SQLiteDatabase db) {
        // The returned cursor is open and owned by the caller, who must close it.
        String[] param = new String[1];
        param[0] = id.toString();

        Cursor mCursor = db.query(this.table_name, this.colunas, "pedidoCodigo = ?",
                param, null, null, null);


        return mCursor;
    }
}
