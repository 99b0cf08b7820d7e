/*
 * Reads and writes the local "configuracao" table through a SQLiteDatabase passed in by the
 * caller, and never opens or closes that database itself. insert works as an upsert keyed on
 * configuracaoTipo: it uses isConfiguracaoPorTipo to choose between inserting a new row and
 * calling update. The static lookups return the active row with the highest code for a type, the
 * next free code, or a row's info text. The query methods close their cursors in finally and turn
 * errors into false, 0 or empty results. cursor() is different: it returns an open cursor that the
 * caller has to close.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ConfiguracaoDAO {
    private Context ctx;
    private String table_name = "configuracao";
    /**
     * The column list used by the query() based methods; the rawQuery methods spell out their own
     * columns.
     */
    private String[] colunas = new String[]{
            "_id",
            "configuracaoCodigo",
            "configuracaoDescricao",
            "configuracaoInfo",
            "configuracaoEmpresa",
            "configuracaoTipo",
            "configuracaoStatus",
    };

    public ConfiguracaoDAO(Context ctx){
        this.ctx = ctx;
    }

    public boolean insert(ConfiguracaoVO configuracaoVO, SQLiteDatabase db){

        ContentValues values = new ContentValues();
        // configuracaoCodigo is written only by insert, because update leaves it out of its
        // values.
        values.put("configuracaoCodigo", configuracaoVO.getConfiguracaoCodigo());
        values.put("configuracaoDescricao", configuracaoVO.getConfiguracaoDescricao());
        values.put("configuracaoInfo", configuracaoVO.getConfiguracaoInfo());
        values.put("configuracaoEmpresa", configuracaoVO.getConfiguracaoEmpresa());
        values.put("configuracaoTipo", configuracaoVO.getConfiguracaoTipo());

        values.put("configuracaoStatus", configuracaoVO.getConfiguracaoStatus());



        // The check goes by type, and update() matches by type too, so a stored row of this type
        // is updated whatever its code.
        if(!this.isConfiguracaoPorTipo(configuracaoVO.getConfiguracaoTipo(), db)){
            // db.insert returns the new row id, or -1 on failure, so a result above 0 counts as
            // success.
            return db.insert(table_name, null, values) > 0;
        }else{
            return this.update(configuracaoVO, db);
        }



    }

    /**
     * Rows are matched by configuracaoTipo, and the code itself is never rewritten. Returns true
     * when at least one row changed.
     */
    public boolean update(ConfiguracaoVO configuracaoVO, SQLiteDatabase db){

        ContentValues values = new ContentValues();
        values.put("configuracaoDescricao", configuracaoVO.getConfiguracaoDescricao());
        values.put("configuracaoInfo", configuracaoVO.getConfiguracaoInfo());
        values.put("configuracaoEmpresa", configuracaoVO.getConfiguracaoEmpresa());
        values.put("configuracaoTipo", configuracaoVO.getConfiguracaoTipo());

        values.put("configuracaoStatus", configuracaoVO.getConfiguracaoStatus());


        Integer tipo = configuracaoVO.getConfiguracaoTipo();
        String where[] = new String[]{tipo.toString()};

        // db.update returns the number of rows changed. Every row of the type is overwritten, so
        // two stored rows of type 3 would both take these values.
        return db.update(this.table_name, values, "configuracaoTipo = ?", where) > 0;
    }

    /**
     * True when any row has this code, whatever its status. The cursor is closed in finally even
     * after the return, and a query error reads as false.
     */
    public boolean isConfiguracao(Integer configuracaoCodigo, SQLiteDatabase db){

        Cursor cursor = null;
        String where [] = new  String[]{configuracaoCodigo.toString()};

        try{
            cursor = db.query(table_name, colunas, "configuracaoCodigo "+ " = ?", where, null, null, null);
            if(cursor != null && cursor.getCount() > 0){
                return true;
            }else{
                return false;
            }


        }catch (Exception e){
            return false;
        }finally {
            if(cursor != null) cursor.close();
        }

    }

    /**
     * Same as isConfiguracao, but matches on the type; this is the check insert relies on to
     * choose update.
     */
    public boolean isConfiguracaoPorTipo(Integer configuracaoTipo, SQLiteDatabase db){

        Cursor cursor = null;
        String where [] = new  String[]{configuracaoTipo.toString()};

        try{
            cursor = db.query(table_name, colunas, "configuracaoTipo "+ " = ?", where, null, null, null);
            if(cursor != null && cursor.getCount() > 0){
                return true;
            }else{
                return false;
            }


        }catch (Exception e){
            return false;
        }finally {
            if(cursor != null) cursor.close();
        }

    }



    /**
     * Lists only rows with configuracaoStatus = 1, ascending by code. Because the catch is empty,
     * an error mid-read returns the rows collected up to that point.
     */
    public List<ConfiguracaoVO> lista(SQLiteDatabase db){
        Cursor cursor = null;
        List<ConfiguracaoVO> listaConfiguracao =  new ArrayList<ConfiguracaoVO>();

        try{
            cursor = db.rawQuery(" SELECT _id, configuracaoCodigo, configuracaoDescricao, configuracaoInfo, configuracaoEmpresa, configuracaoTipo, configuracaoStatus "
                    +" FROM configuracao WHERE configuracaoStatus = 1 "
                    +" ORDER BY configuracaoCodigo ASC", null);
            while(cursor.moveToNext()){
                ConfiguracaoVO configuracaoVO = new ConfiguracaoVO();
                configuracaoVO.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                configuracaoVO.setConfiguracaoCodigo(cursor.getInt(cursor.getColumnIndex("configuracaoCodigo")));
                configuracaoVO.setConfiguracaoDescricao(cursor.getString(cursor.getColumnIndex("ConfiguracaoDescricao")));
                configuracaoVO.setConfiguracaoInfo(cursor.getString(cursor.getColumnIndex("ConfiguracaoInfo")));
                configuracaoVO.setConfiguracaoEmpresa(cursor.getInt(cursor.getColumnIndex("configuracaoEmpresa")));
                configuracaoVO.setConfiguracaoTipo(cursor.getInt(cursor.getColumnIndex("configuracaoTipo")));
                configuracaoVO.setConfiguracaoStatus(cursor.getInt(cursor.getColumnIndex("configuracaoStatus")));

                listaConfiguracao.add(configuracaoVO);
            }
        }catch (Exception e){

        }finally {
            if(cursor != null) cursor.close();
        }

        return listaConfiguracao;
    }





    /**
     * Returns the code of the active row with the highest code for this type. It returns 0 when
     * the type is 0 or negative, when no row matches, or when the query fails.
     */
    public static Integer isConfiguracaoCodigo(int configuracaoTipo, SQLiteDatabase db){
        Cursor cursor = null;
        int itemCodigo = 0;

        try{
            if(configuracaoTipo > 0){

                cursor = db.rawQuery(" SELECT _id, configuracaoCodigo, configuracaoDescricao, configuracaoInfo, configuracaoEmpresa, configuracaoTipo, configuracaoStatus "
                        +" FROM configuracao "
                        +" WHERE configuracaoTipo = '"+configuracaoTipo+"' "
                        +" AND configuracaoStatus = 1 "
                        +" ORDER BY configuracaoCodigo DESC LIMIT 1", null);

                // LIMIT 1 means the loop reads at most one row.
                while(cursor.moveToNext()){
                    itemCodigo = cursor.getInt(cursor.getColumnIndex("configuracaoCodigo"));
                }
            }
        }catch (Exception e){

        }finally {
            if(cursor != null) cursor.close();
        }

        return itemCodigo;
    }

    /**
     * Returns the highest active code plus 1, so active codes 1, 2 and 5 give 6 and an empty table
     * gives 1. Rows whose status is not 1 are not considered.
     */
    public static Integer isConfiguracaoNext(SQLiteDatabase db){
        Cursor cursor = null;
        int itemCodigo = 0;

        try{
            cursor = db.rawQuery(" SELECT _id, configuracaoCodigo, configuracaoDescricao, configuracaoInfo, configuracaoEmpresa, configuracaoTipo, configuracaoStatus "
                    +" FROM configuracao "
                    +" WHERE configuracaoStatus = 1 "
                    +" ORDER BY configuracaoCodigo DESC LIMIT 1", null);
            while(cursor.moveToNext()){
                itemCodigo = cursor.getInt(cursor.getColumnIndex("configuracaoCodigo"));
            }
        }catch (Exception e){
        }finally {
            if(cursor != null) cursor.close();
        }

        itemCodigo = itemCodigo + 1;

        return itemCodigo;
    }

    /**
     * Returns configuracaoInfo from the row with the highest code matching both type and status.
     * It returns "" when the type is 0 or negative, no row matches, the query fails or the column
     * is null.
     */
    public static String getConfiguracao(int configuracaoTipo, int configuracaoStatus, SQLiteDatabase db){
        Cursor cursor = null;
        String itemInfo = "";

        try{
            if(configuracaoTipo > 0){

                cursor = db.rawQuery(" SELECT _id, configuracaoCodigo, configuracaoDescricao, configuracaoInfo, configuracaoEmpresa, configuracaoTipo, configuracaoStatus "
                        +" FROM configuracao "
                        +" WHERE configuracaoTipo = '"+configuracaoTipo+"' "
                        +" AND configuracaoStatus = '"+configuracaoStatus+"' "
                        +" ORDER BY configuracaoCodigo DESC LIMIT 1", null);

                if(cursor != null && cursor.getCount() > 0){
                    while(cursor.moveToNext()){
                        itemInfo = cursor.getString(cursor.getColumnIndex("configuracaoInfo"));
                    }
                }

            }
        }catch (Exception e){

        }finally {
            if(cursor != null) cursor.close();
        }

        return itemInfo != null ? itemInfo : "";
    }

    /**
     * Returns the open cursor without a try block, so query errors propagate and the caller owns
     * the close. itemCodigo must not be null, because toString is called on it.
     */
    public Cursor cursor (Integer itemCodigo, SQLiteDatabase db){
        String[] where = {itemCodigo.toString()};
        return db.query(this.table_name, this.colunas, "configuracaoCodigo "+ " = ? ", where , null, null, null);
    }
}
