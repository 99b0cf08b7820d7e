/*
 * Stores and reads product add-on rows in the SQLite table adicional, converting each row to and
 * from an AdicionalVO. insert first asks isAdicional whether a row with the same product,
 * sequence, complement and company key exists, and then either writes a new row or hands off to
 * update. The list and check methods query by product key, by complement key or by code, and
 * listaConfirmada joins comandaadicional to keep only add-ons tied to one comanda item. All
 * methods except LimpaTabela ignore the SQLiteDatabase they receive and use the one from
 * DatabaseManager.getInstance().openDatabase(). The Cursor-returning methods leave closing the
 * cursor to the caller.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class AdicionalDAO {

    private Context ctx;
    private String table_name = "adicional";
    /**
     * Projection used by isAdicional and cursor; its names match the SELECT lists in lista and
     * listaConfirmada, so a new column must be added here, in those SELECTs and in the
     * ContentValues built by insert.
     */
    private String[] colunas = {
            "_id",
            "adicionalCodigo",
            "adicionalProduto",
            "adicionalSequencia",
            "adicionalEmpresa",
            "adicionalProduto_compl",
            "adicionalSequencia_compl",
            "adicionalDescricao_compl",
            "adicionalEmpresa_compl",
            "adicionalQtde",
            "adicionalIsento",
            "adicionalStatus",
            "adicionalPreco",
            "adicionalAdiciona",
            "adicionalRetira"};

    // Construtor passando o Contexto da Aplicação
    public AdicionalDAO(Context ctx) {
        this.ctx = ctx;
    }

    // Vai Inserir um Adicional no banco de dados SQLite, ou atualizá-lo se já existir
    public boolean insert(AdicionalVO objeto, SQLiteDatabase db) {

        // Every column except _id is copied from the VO, so a new row carries the whole object,
        // while update later changes only two of these values.
        ContentValues cv = new ContentValues();

            cv.put("adicionalCodigo", objeto.getAdicionalCodigo());
            cv.put("adicionalProduto", objeto.getAdicionalProduto());
            cv.put("adicionalSequencia", objeto.getAdicionalSequencia());
            cv.put("adicionalEmpresa", objeto.getAdicionalEmpresa());
            cv.put("adicionalProduto_compl", objeto.getAdicionalProduto_compl());
            cv.put("adicionalSequencia_compl", objeto.getAdicionalSequencia_compl());
            cv.put("adicionalDescricao_compl", objeto.getAdicionalDescricao_compl());
            cv.put("adicionalEmpresa_compl", objeto.getAdicionalEmpresa_compl());
            cv.put("adicionalQtde", objeto.getAdicionalQtde());
            cv.put("adicionalIsento", objeto.getAdicionalIsento());
            cv.put("adicionalStatus", objeto.getAdicionalStatus());
            cv.put("adicionalPreco", objeto.getAdicionalPreco());
            cv.put("adicionalAdiciona", objeto.getAdicionalAdiciona());
            cv.put("adicionalRetira", objeto.getAdicionalRetira());


        // Abre Conexão com o Banco de Dados
        db = DatabaseManager.getInstance().openDatabase();
        boolean inseriu = false;

        // The existence check uses five VO values, and isAdicional compares adicionalEmpresa_compl
        // with the same Empresa value, so a match is found only for rows whose two company columns
        // are equal; when no match is found a full new row is inserted.
        if (!isAdicional(
                objeto.getAdicionalProduto(),
                objeto.getAdicionalSequencia(),
                objeto.getAdicionalProduto_compl(),
                objeto.getAdicionalSequencia_compl(),
                objeto.getAdicionalEmpresa(),
                db))
        {
            // Se a Gravação for feita com sucesso
            // ele retorna verdadeiro
            inseriu = db.insert(table_name, null, cv) > 0;
        } else {
            // A matching row is not replaced: only quantity and isento are rewritten, and the
            // result is update's changed-row check.
            inseriu = update(objeto, db);
        }

        return inseriu;
    }

    // Vai Atualizar um Adicional do banco de dados SQLite passando o Objeto que será alterado
    public boolean update(AdicionalVO objeto, SQLiteDatabase db) {
        String expressao = null;

        // Abre Conexão com o Banco de Dados
        db = DatabaseManager.getInstance().openDatabase();

        // Only quantity and isento are written, so the key columns, description, price, status and
        // the adiciona and retira values keep what is already stored.
        ContentValues cv = new ContentValues();
        cv.put("adicionalQtde", objeto.getAdicionalQtde());
        cv.put("adicionalIsento", objeto.getAdicionalIsento());

        // All six key columns are matched, with adicionalEmpresa_compl taken from the VO, and the
        // int values are converted to strings because selection arguments are a String[]. Example:
        // product "10", seq 1, complement "20", seq 2, company 1, complement company 1 changes
        // every row with that exact key and returns true if at least one changed.
        expressao = "adicionalProduto = ? AND adicionalSequencia = ? AND adicionalProduto_compl = ? AND adicionalSequencia_compl = ? AND adicionalEmpresa = ? AND adicionalEmpresa_compl = ? ";
        String[] valores = {
                objeto.getAdicionalProduto(),
                String.valueOf(objeto.getAdicionalSequencia()),
                objeto.getAdicionalProduto_compl(),
                String.valueOf(objeto.getAdicionalSequencia_compl()),
                String.valueOf(objeto.getAdicionalEmpresa()),
                String.valueOf(objeto.getAdicionalEmpresa_compl())};
        // Retorna verdadeiro se algum registro foi alterado
        return db.update(table_name, cv, expressao, valores) > 0;
    }

    // Vai Verificar se existe um Adicional com a mesma chave no banco de dados SQLite
    public boolean isAdicional(
            String Produto,
            Integer Sequencia,
            String Produto_compl,
            Integer Sequencia_compl,
            Integer Empresa,
            SQLiteDatabase db) {
        String expressao = null;
        String[] valores = null;
        // Abre Conexão com o Banco de Dados
        db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        try {
            // The six placeholders are filled in order by the six values below, so adding a
            // condition means adding a value at the same position.
            expressao = "";
            expressao += " adicionalProduto = ? ";
            expressao += " AND adicionalSequencia = ? ";
            expressao += " AND adicionalProduto_compl = ? ";
            expressao += " AND adicionalSequencia_compl = ? ";
            expressao += " AND adicionalEmpresa = ? ";
            expressao += " AND adicionalEmpresa_compl = ? ";

            // A mesma Empresa é usada para o Produto e para o Complemento
            valores = new String[]{
                    Produto,
                    Sequencia.toString(),
                    Produto_compl,
                    Sequencia_compl.toString(),
                    Empresa.toString(),
                    Empresa.toString()};
            // Any matching row is enough; the columns are fetched but only the row count is used.
            cursor = db.query(table_name, colunas, expressao, valores, null, null, null);
            // Retorna verdadeiro se a Pesquisa encontrou algum registro
            return cursor != null && cursor.getCount() > 0;
        } catch(Exception e){
            // A failed query, including one caused by a null Integer argument whose toString
            // throws, reports "not found", which sends insert down the db.insert branch.
            return 	false;
        }
        finally
        {
            // The cursor is closed on every path, so the boolean is the only thing handed back.
            if (cursor != null) cursor.close();
        }
    }

    // Vai Listar os Adicionais de um Produto no banco de dados SQLite
    public List<AdicionalVO> lista(String Produto, Integer Sequencia, Integer Empresa, SQLiteDatabase db) {

        // Abre Conexão com o Banco de Dados
        db = DatabaseManager.getInstance().openDatabase();

        Cursor cursor = null;
        // The list exists before the query so that the catch branch can return the rows read
        // before a failure, or an empty list.
        List<AdicionalVO> lista = new ArrayList<AdicionalVO>();

        String sql = "";

        try {
            sql += " SELECT ";
            sql += " _id, ";
            sql += " adicionalCodigo, ";
            sql += " adicionalProduto, ";
            sql += " adicionalSequencia, ";
            sql += " adicionalEmpresa, ";
            sql += " adicionalProduto_compl, ";
            sql += " adicionalSequencia_compl, ";
            sql += " adicionalDescricao_compl, ";
            sql += " adicionalEmpresa_compl, ";
            sql += " adicionalQtde, ";
            sql += " adicionalIsento, ";
            sql += " adicionalStatus, ";
            sql += " adicionalPreco, ";
            sql += " adicionalAdiciona, ";
            sql += " adicionalRetira ";
            sql += " FROM adicional ";
            sql += " WHERE  ";
            sql += " adicionalProduto = ? ";
            sql += " AND adicionalSequencia = ? ";
            sql += " AND adicionalEmpresa = ? ";
            // Rows come back sorted by adicionalCodigo, so callers receive add-ons in code order.
            sql += " ORDER BY adicionalCodigo ASC";

            // A null Produto, Sequencia or Empresa throws here, and the catch then returns the
            // empty list.
            String[] valores = {Produto.toString(), Sequencia.toString(), Empresa.toString()};
            cursor = db.rawQuery(sql, valores);

            // The count test only skips the loop early; moveToNext alone would also return false
            // at once on an empty cursor.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    AdicionalVO complemento = new AdicionalVO();
                    // Each column is looked up by name, so the order of the SELECT list does not
                    // matter, but every name read here must be present in it.
                    complemento.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                    complemento.setAdicionalCodigo(cursor.getInt(cursor.getColumnIndex("adicionalCodigo")));
                    complemento.setAdicionalProduto(cursor.getString(cursor.getColumnIndex("adicionalProduto")));
                    complemento.setAdicionalSequencia(cursor.getInt(cursor.getColumnIndex("adicionalSequencia")));
                    complemento.setAdicionalEmpresa(cursor.getInt(cursor.getColumnIndex("adicionalEmpresa")));
                    complemento.setAdicionalProduto_compl(cursor.getString(cursor.getColumnIndex("adicionalProduto_compl")));
                    complemento.setAdicionalSequencia_compl(cursor.getInt(cursor.getColumnIndex("adicionalSequencia_compl")));
                    complemento.setAdicionalDescricao_compl(cursor.getString(cursor.getColumnIndex("adicionalDescricao_compl")));
                    complemento.setAdicionalEmpresa_compl(cursor.getInt(cursor.getColumnIndex("adicionalEmpresa_compl")));
                    complemento.setAdicionalQtde(cursor.getDouble(cursor.getColumnIndex("adicionalQtde")));
                    complemento.setAdicionalIsento(cursor.getInt(cursor.getColumnIndex("adicionalIsento")));
                    complemento.setAdicionalStatus(cursor.getInt(cursor.getColumnIndex("adicionalStatus")));
                    complemento.setAdicionalPreco(cursor.getDouble(cursor.getColumnIndex("adicionalPreco")));
                    complemento.setAdicionalAdiciona(cursor.getInt(cursor.getColumnIndex("adicionalAdiciona")));
                    complemento.setAdicionalRetira(cursor.getInt(cursor.getColumnIndex("adicionalRetira")));

                    lista.add(complemento);
                }
            }
            return lista;
        } catch(Exception e){
            // Rows already added before an exception are kept, so a partial list can be returned.
            return 	lista;
        }
        finally
        {
            if (cursor != null) cursor.close();
        }
    }

    // Vai Listar os Adicionais de um Produto confirmados em um Item da Comanda
    public List<AdicionalVO> listaConfirmada(Integer codigoComanda, String Produto, Integer Sequencia, Integer Empresa, SQLiteDatabase db) {

        // Abre Conexão com o Banco de Dados
        db = DatabaseManager.getInstance().openDatabase();

        Cursor cursor = null;
        List<AdicionalVO> lista = new ArrayList<AdicionalVO>();

        String sql = "";

        try {
            sql += " SELECT ";
            sql += " a._id, ";
            sql += " a.adicionalCodigo, ";
            sql += " a.adicionalProduto, ";
            sql += " a.adicionalSequencia, ";
            sql += " a.adicionalEmpresa, ";
            sql += " a.adicionalProduto_compl, ";
            sql += " a.adicionalSequencia_compl, ";
            sql += " a.adicionalDescricao_compl, ";
            sql += " a.adicionalEmpresa_compl, ";
            sql += " a.adicionalQtde, ";
            sql += " a.adicionalIsento, ";
            sql += " a.adicionalStatus, ";
            sql += " a.adicionalPreco, ";
            sql += " adicionalAdiciona, ";
            sql += " adicionalRetira ";
            sql += " FROM adicional a ";
            sql += " INNER JOIN comandaadicional ca ";
            sql += " ON a.adicionalCodigo = ca.adicionalCodigo ";
            // The item filter sits in the join condition, so only add-ons with a comandaadicional
            // row for this item survive the INNER JOIN; an add-on linked twice to the same item
            // appears twice in the list.
            sql += " AND ca.comandaitensCodigo = ? ";
            sql += " WHERE  ";
            sql += " a.adicionalProduto = ? ";
            sql += " AND a.adicionalSequencia = ? ";
            sql += " AND a.adicionalEmpresa = ? ";
            sql += " ORDER BY a.adicionalCodigo ASC";

            // codigoComanda goes first because its placeholder appears in the join before the
            // three WHERE placeholders.
            String[] valores = {codigoComanda.toString(), Produto.toString(), Sequencia.toString(), Empresa.toString()};
            cursor = db.rawQuery(sql, valores);

            // No count test here; the loop builds one AdicionalVO per joined row and leaves the
            // list empty when nothing joins.
            while (cursor.moveToNext()) {
                AdicionalVO complemento = new AdicionalVO();
                complemento.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                complemento.setAdicionalCodigo(cursor.getInt(cursor.getColumnIndex("adicionalCodigo")));
                complemento.setAdicionalProduto(cursor.getString(cursor.getColumnIndex("adicionalProduto")));
                complemento.setAdicionalSequencia(cursor.getInt(cursor.getColumnIndex("adicionalSequencia")));
                complemento.setAdicionalEmpresa(cursor.getInt(cursor.getColumnIndex("adicionalEmpresa")));
                complemento.setAdicionalProduto_compl(cursor.getString(cursor.getColumnIndex("adicionalProduto_compl")));
                complemento.setAdicionalSequencia_compl(cursor.getInt(cursor.getColumnIndex("adicionalSequencia_compl")));
                complemento.setAdicionalDescricao_compl(cursor.getString(cursor.getColumnIndex("adicionalDescricao_compl")));
                complemento.setAdicionalEmpresa_compl(cursor.getInt(cursor.getColumnIndex("adicionalEmpresa_compl")));
                complemento.setAdicionalQtde(cursor.getDouble(cursor.getColumnIndex("adicionalQtde")));
                complemento.setAdicionalIsento(cursor.getInt(cursor.getColumnIndex("adicionalIsento")));
                complemento.setAdicionalStatus(cursor.getInt(cursor.getColumnIndex("adicionalStatus")));
                complemento.setAdicionalPreco(cursor.getDouble(cursor.getColumnIndex("adicionalPreco")));
                complemento.setAdicionalAdiciona(cursor.getInt(cursor.getColumnIndex("adicionalAdiciona")));
                complemento.setAdicionalRetira(cursor.getInt(cursor.getColumnIndex("adicionalRetira")));
                lista.add(complemento);
            }
            return lista;
        } catch(Exception e){
            return 	lista;
        }
        finally
        {
            if (cursor != null) cursor.close();
        }
    }

    // Vai Verificar se o Produto possui Adicionais
    public static Boolean isProdutoComAdicional(
            String Produto,
            Integer Sequencia,
            Integer Empresa,
            SQLiteDatabase db ) {

        // Static, so it can be called without an instance; it fetches every column of each
        // matching row only to learn whether any exists.
        String sql = "";
        Cursor cursor = null;

        // Abre Conexão com o Banco de Dados
        db = DatabaseManager.getInstance().openDatabase();
        Boolean existe = false;
        try {
            // Criando a Query para Pesquisa
            sql += " SELECT ";
            sql += " _id, ";
            sql += " adicionalCodigo, ";
            sql += " adicionalProduto, ";
            sql += " adicionalSequencia, ";
            sql += " adicionalEmpresa, ";
            sql += " adicionalProduto_compl, ";
            sql += " adicionalSequencia_compl, ";
            sql += " adicionalDescricao_compl, ";
            sql += " adicionalEmpresa_compl, ";
            sql += " adicionalQtde, ";
            sql += " adicionalIsento, ";
            sql += " adicionalStatus, ";
            sql += " adicionalPreco, ";
            sql += " adicionalAdiciona, ";
            sql += " adicionalRetira ";
            sql += " FROM adicional ";
            sql += " WHERE  ";
            sql += " adicionalProduto   = ? ";
            sql += " AND adicionalSequencia    = ? ";
            sql += " AND adicionalEmpresa      = ? ";
            sql += " ORDER BY adicionalCodigo ASC";

            String[] valores = {Produto.toString(), Sequencia.toString(), Empresa.toString()};
            cursor = db.rawQuery(sql, valores);

            // existe becomes true on the first row and stays true, and with no rows the loop never
            // runs and false is returned. Example: a product with three add-ons sets it three
            // times and returns true.
            while (cursor.moveToNext()) {
                if(cursor != null && cursor.getCount() > 0) {
                    existe = true;
                }
            }
            return existe;
        } catch(Exception e){
            // A failed query, or a null argument whose toString throws, answers false.
            return 	existe;
        }
        finally
        {
            if (cursor != null) cursor.close();
        }
    }

    // Vai Verificar se o Produto é Adicional de algum outro Produto
    public static Boolean isProdutoAdicional(
            String Produto_compl,
            Integer Sequencia_compl,
            Integer Empresa_compl,
            SQLiteDatabase db ) {

        // Same check as isProdutoComAdicional but on the complement side: it asks whether this
        // product is listed as an add-on of any product.
        String sql = "";
        Cursor cursor = null;

        // Abre Conexão com o Banco de Dados
        db = DatabaseManager.getInstance().openDatabase();
        Boolean existe = false;
        try {
            // Criando a Query para Pesquisa
            sql += " SELECT ";
            sql += " _id, ";
            sql += " adicionalCodigo, ";
            sql += " adicionalProduto, ";
            sql += " adicionalSequencia, ";
            sql += " adicionalEmpresa, ";
            sql += " adicionalProduto_compl, ";
            sql += " adicionalSequencia_compl, ";
            sql += " adicionalDescricao_compl, ";
            sql += " adicionalEmpresa_compl, ";
            sql += " adicionalQtde, ";
            sql += " adicionalIsento, ";
            sql += " adicionalStatus, ";
            sql += " adicionalPreco, ";
            sql += " adicionalAdiciona, ";
            sql += " adicionalRetira ";
            sql += " FROM adicional ";
            sql += " WHERE  ";
            // The three _compl columns are matched instead of adicionalProduto, so the argument is
            // looked up as the add-on, not as the main product.
            sql += " adicionalProduto_compl = ? ";
            sql += " AND adicionalSequencia_compl  = ? ";
            sql += " AND adicionalEmpresa_compl    = ? ";
            sql += " ORDER BY adicionalCodigo ASC";

            String[] valores = {Produto_compl.toString(), Sequencia_compl.toString(), Empresa_compl.toString()};
            cursor = db.rawQuery(sql, valores);

            // true once any row is read; no rows leaves existe false.
            while (cursor.moveToNext()) {
                if(cursor != null && cursor.getCount() > 0) {
                    existe = true;
                }
            }
            return existe;
        } catch(Exception e){
            return 	existe;
        }
        finally
        {
            if (cursor != null) cursor.close();
        }
    }

    // Vai Pesquisar os Adicionais de um Produto no banco de dados SQLite devolvendo o Cursor aberto
    public Cursor consultaAdicional(String Produto, Integer Sequencia, Integer Empresa, SQLiteDatabase db) {

        // Abre Conexão com o Banco de Dados
        db = DatabaseManager.getInstance().openDatabase();

        // The cursor is returned open and unread, so the caller must close it. It lacks the
        // quantity, isento, adiciona and retira columns, so getColumnIndex gives -1 for those
        // names on it.
        String sql = "";
        Cursor cursor = null;

        try {
            sql += "   SELECT ";
            sql += "   _id, ";
            sql += "   adicionalCodigo, ";
            sql += "   adicionalProduto, ";
            sql += "   adicionalSequencia, ";
            sql += "   adicionalEmpresa, ";
            sql += "   adicionalProduto_compl, ";
            sql += "   adicionalSequencia_compl, ";
            sql += "   adicionalDescricao_compl, ";
            sql += "   adicionalEmpresa_compl, ";
            sql += "   adicionalStatus, ";
            sql += "   adicionalPreco ";
            sql += "   FROM adicional ";
            sql += "   WHERE  ";
            sql += "   adicionalProduto = ? ";
            sql += "   AND adicionalSequencia = ? ";
            sql += "   AND adicionalEmpresa = ? ";

            sql += "   ORDER BY adicionalCodigo ASC ";

            String[] valores = {Produto.toString(), Sequencia.toString(), Empresa.toString()};
            cursor = db.rawQuery(sql, valores);
        } catch(Exception e){

        }
        // If rawQuery throws, the exception is dropped and null is returned, so callers must test
        // for null before moving the cursor.
        return cursor;
    }

    // Vai Pesquisar um Adicional no banco de dados SQLite passando o Código do Adicional, devolvendo o Cursor aberto
    public Cursor consultaAdicionalPorCodigo(Integer Codigo, SQLiteDatabase db) {

        // Abre Conexão com o Banco de Dados
        db = DatabaseManager.getInstance().openDatabase();

        // Returns an open cursor with all fifteen columns for one code; the caller closes it, and
        // on failure null is returned as in consultaAdicional.
        String sql = "";
        Cursor cursor = null;

        try {
            sql += "   SELECT ";
            sql += "   _id, ";
            sql += "   adicionalCodigo, ";
            sql += "   adicionalProduto, ";
            sql += "   adicionalSequencia, ";
            sql += "   adicionalEmpresa, ";
            sql += "   adicionalProduto_compl, ";
            sql += "   adicionalSequencia_compl, ";
            sql += "   adicionalDescricao_compl, ";
            sql += "   adicionalEmpresa_compl, ";
            sql += "   adicionalQtde, ";
            sql += "   adicionalIsento, ";
            sql += "   adicionalStatus, ";
            sql += "   adicionalPreco, ";
            sql += "   adicionalAdiciona, ";
            sql += "   adicionalRetira ";
            sql += "   FROM adicional ";
            sql += "   WHERE  ";
            sql += "   adicionalCodigo = ? ";
            sql += "   ORDER BY adicionalCodigo ASC ";

            String[] valores = {Codigo.toString()};
            cursor = db.rawQuery(sql, valores);

        } catch(Exception e){

        }
        return cursor;
    }

    // Vai Retornar o próximo Código de Adicional da Tabela do SQLite
    public static Integer isAdicionalNext(SQLiteDatabase db) {
        String sql = "";

        // Abre Conexão com o Banco de Dados
        db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;

        Integer codigo = 0;
        try {
            // MAX yields a single row, and the alias keeps the column name adicionalCodigo so
            // getColumnIndex can find it.
            sql += " SELECT MAX(adicionalCodigo) AS adicionalCodigo ";
            sql += " FROM adicional ";

            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                codigo = cursor.getInt(cursor.getColumnIndex("adicionalCodigo"));
            }
            // Example: stored codes 1, 4 and 7 give MAX 7 and return 8; gaps below the highest
            // code are never reused.
            return codigo + 1;
        } catch(Exception e){
            // On failure the last value read, or 0 if none was read, is used, so the result is
            // then 1 or MAX plus one.
            return codigo + 1;

        }
        finally
        {
            if (cursor != null) cursor.close();
        }
    }

    // Vai Pesquisar um Adicional no banco de dados SQLite passando o Código do Adicional, devolvendo o Cursor aberto
    public Cursor cursor(Integer codigo, SQLiteDatabase db) {

        // Abre Conexão com o Banco de Dados
        db = DatabaseManager.getInstance().openDatabase();

        // No try block: a failing query or a null codigo throws to the caller, and the returned
        // cursor is open for the caller to close.
        String expressao = null;
        String[] valores = null;
        expressao = "adicionalCodigo = ?";
        valores = new String[] {codigo.toString()};
        return db.query(table_name, colunas, expressao, valores, null, null, null);
    }

    public Boolean LimpaTabela(SQLiteDatabase db) {
        // Unlike the other methods this uses the db passed in, which must already be open. An
        // empty where clause makes SQLiteDatabase.delete remove every row, and the result is true
        // only if at least one row was deleted, so an already empty table gives false.
        return db.delete(table_name, "", null) > 0;
    }
}
