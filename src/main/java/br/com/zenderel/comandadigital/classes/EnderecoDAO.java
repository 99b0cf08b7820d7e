/*
 * Reads and writes the endereco SQLite table through a caller-supplied database handle, converting
 * rows to and from EnderecoVO. insert is an upsert keyed by enderecoCodigo: isEndereco checks for
 * the code, and the object is then inserted or passed to update. isEnderecoNext derives the next
 * code from the highest stored one, and isEnderecoExiste finds the newest address code linked to a
 * person; both return fallback numbers instead of throwing when the query fails.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class EnderecoDAO {

    private String table_name = "endereco";
    /**
     * Projection for isEndereco and cursor, covering every stored column.
     */
    private String colunas[] = new String[]{
            "_id",
            "enderecoCodigo",
            "enderecoLogradouro",
            "enderecoNumero",
            "enderecoCep",
            "enderecoComplemento",
            "enderecoIBGE",
            "enderecoPessoa",
            "enderecoBairro",
            "enderecoTipo",
            "enderecoStatus"
    };

    private Context ctx;

    public EnderecoDAO(Context context) {
        this.ctx = context;
    }

    /**
     * Writes all ten data columns, leaving _id to the database; an existing code sends the same
     * object to update, so the result is true for a positive new row id or for at least one
     * updated row.
     */
    public boolean insert(EnderecoVO enderecoVO, SQLiteDatabase db) {
        ContentValues values;
        long id = 0;

        values = new ContentValues();

        values.put("enderecoCodigo", enderecoVO.getEnderecoCodigo());
        values.put("enderecoLogradouro", enderecoVO.getEnderecoLogradouro());
        values.put("enderecoNumero", enderecoVO.getEnderecoNumero());
        values.put("enderecoCep", enderecoVO.getEnderecoCep());
        values.put("enderecoComplemento", enderecoVO.getEnderecoComplemento());
        values.put("enderecoIBGE", enderecoVO.getEnderecoIBGE());
        values.put("enderecoPessoa", enderecoVO.getEnderecoPessoa());
        values.put("enderecoBairro", enderecoVO.getEnderecoBairro());
        values.put("enderecoTipo", enderecoVO.getEnderecoTipo());
        values.put("enderecoStatus", enderecoVO.getEnderecoStatus());

        if (!isEndereco(enderecoVO.getEnderecoCodigo(), db)) {
            id = db.insert(table_name, null, values);

            return id > 0;
        } else {
            return update(enderecoVO, db);
        }
    }

    /**
     * enderecoCodigo serves only as the match key, so it cannot be changed here; zero matched rows
     * return false.
     */
    public boolean update(EnderecoVO enderecoVO, SQLiteDatabase db) {
        ContentValues values;
        int update = 0;

        values = new ContentValues();
        values.put("enderecoLogradouro", enderecoVO.getEnderecoLogradouro());
        values.put("enderecoNumero", enderecoVO.getEnderecoNumero());
        values.put("enderecoCep", enderecoVO.getEnderecoCep());
        values.put("enderecoComplemento", enderecoVO.getEnderecoComplemento());
        values.put("enderecoIBGE", enderecoVO.getEnderecoIBGE());
        values.put("enderecoPessoa", enderecoVO.getEnderecoPessoa());
        values.put("enderecoBairro", enderecoVO.getEnderecoBairro());
        values.put("enderecoTipo", enderecoVO.getEnderecoTipo());
        values.put("enderecoStatus", enderecoVO.getEnderecoStatus());

        String where = "enderecoCodigo = ?";
        String[] whereArgs = {String.valueOf(enderecoVO.getEnderecoCodigo())};
        update = db.update(table_name, values, where, whereArgs);

        return update > 0;
    }

    /**
     * True when any row has this code; false for no match or a failed query. A null id throws
     * NullPointerException before the try block.
     */
    public boolean isEndereco(Integer id, SQLiteDatabase db) {
        String where = "enderecoCodigo = ?";
        String whereArgs[] = {id.toString()};
        Cursor c = null;
        try {
            c = db.query(table_name, colunas, where, whereArgs, null, null, null);
            if (c != null) {
                if (c.getCount() > 0) {
                    if (c != null) {
                        c.close();
                    }
                    return true;
                }
            }

            if (c != null) {
                c.close();
            }
            return false;
        } catch (Exception e) {

            if (c != null) {
                c.close();
            }
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * One EnderecoVO per row in ascending code order. enderecoLogradouro, enderecoNumero,
     * enderecoCep, enderecoComplemento and enderecoIBGE are read as strings, the remaining columns
     * as ints. A failure midway returns the rows read so far.
     */
    public List<EnderecoVO> lista(SQLiteDatabase db) {
        List<EnderecoVO> enderecos = new ArrayList<>();
        Cursor c = null;

        try {
            String sql = " SELECT _id, enderecoCodigo, enderecoLogradouro, enderecoNumero, enderecoCep, enderecoComplemento, " +
                    " enderecoIBGE, enderecoPessoa, enderecoBairro, enderecoTipo, enderecoStatus " +
                    " FROM " + table_name + " ORDER BY enderecoCodigo ASC";

            c = db.rawQuery(sql, null);
            while (c.moveToNext()) {
                EnderecoVO enderecoVO = new EnderecoVO();

                enderecoVO.set_id(c.getInt(c.getColumnIndex("_id")));
                enderecoVO.setEnderecoCodigo(c.getInt(c.getColumnIndex("enderecoCodigo")));
                enderecoVO.setEnderecoLogradouro(c.getString(c.getColumnIndex("enderecoLogradouro")));
                enderecoVO.setEnderecoNumero(c.getString(c.getColumnIndex("enderecoNumero")));
                enderecoVO.setEnderecoCep(c.getString(c.getColumnIndex("enderecoCep")));
                enderecoVO.setEnderecoComplemento(c.getString(c.getColumnIndex("enderecoComplemento")));
                enderecoVO.setEnderecoIBGE(c.getString(c.getColumnIndex("enderecoIBGE")));
                enderecoVO.setEnderecoPessoa(c.getInt(c.getColumnIndex("enderecoPessoa")));
                enderecoVO.setEnderecoBairro(c.getInt(c.getColumnIndex("enderecoBairro")));
                enderecoVO.setEnderecoTipo(c.getInt(c.getColumnIndex("enderecoTipo")));
                enderecoVO.setEnderecoStatus(c.getInt(c.getColumnIndex("enderecoStatus")));

                enderecos.add(enderecoVO);
            }

            return enderecos;
        } catch (Exception e) {
            if (c != null) {
                c.close();
            }
            return enderecos;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Next free address code: the highest enderecoCodigo plus one. An empty table leaves codigo at
     * 0 and gives 1; a highest code of 41 gives 42. A failed query also yields 1, so the result
     * alone cannot tell an empty table from an error.
     */
    public static Integer isEnderecoNext(SQLiteDatabase db) {
        Integer codigo = 0;

        Cursor c = null;

        try {
            String sql = " SELECT _id, enderecoCodigo " +
                    " FROM endereco ORDER BY enderecoCodigo DESC LIMIT 1";

            c = db.rawQuery(sql, null);

            // DESC with LIMIT 1 makes this loop run at most once, on the highest code.
            while (c.moveToNext()) {
                codigo = c.getInt(c.getColumnIndex("enderecoCodigo"));
            }

        } catch (Exception e) {

        } finally {
            if (c != null) {
                c.close();
            }
        }
        return codigo + 1;
    }

    /**
     * Returns the highest enderecoCodigo among rows whose enderecoPessoa equals codigo, or 0 when
     * the person has none or the query throws; a person with codes 3 and 12 gives 12.
     */
    public static Integer isEnderecoExiste(int codigo, SQLiteDatabase db) {
        Integer codEndereco = 0;

        Cursor c = null;

        try {
            String sql = " SELECT _id, enderecoCodigo " +
                    " FROM endereco " +
                    " WHERE enderecoPessoa = '" + codigo + "' " +
                    " ORDER BY enderecoCodigo DESC LIMIT 1";

            c = db.rawQuery(sql, null);

            while (c.moveToNext()) {
                codEndereco = c.getInt(c.getColumnIndex("enderecoCodigo"));
            }

        } catch (Exception e) {

        } finally {
            if (c != null) {
                c.close();
            }
        }
        return codEndereco;
    }

    /**
     * Unclosed cursor over all columns for the code, possibly empty; the caller must close it.
     */
    public Cursor cursor(Integer id, SQLiteDatabase db) {
        String where = "enderecoCodigo = ?";
        String whereArgs[] = {id.toString()};
        return db.query(table_name, colunas, where, whereArgs, null, null, null);
    }

}
