/*
 * Stores and reads promotion rows in the SQLite table promocoes, using a database handle the
 * caller passes to each method, and finds the promotional price a product has right now. insert
 * and update write a PromocoesVO keyed by its promoReferencia, and isPromocoes decides which of
 * the two runs. lista reads every row back into value objects. isValorPromocional filters rows in
 * SQL by product, enabled status and today's weekday, then checks each row's date window in Java;
 * getDiaSemanaDescritivoAtual and getDataHoraAtual supply the current weekday and time.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class PromocoesDAO {

    private  String table_name      = "promocoes";
    /**
     * Column list used by isPromocoes, isValorPromocional and cursor. lista names the same columns
     * in its own SQL, so a new column has to be added in both places.
     */
    private  String[] colunas      = new String[]{
        "_id",
        "promoReferencia",
        "promoCodigoProduto",
        "promoSequenciaProduto",
        "promoDataInicial",
        "promoDataFinal",
        "promoDiasSegunda",
        "promoDiasTerca",
        "promoDiasQuarta",
        "promoDiasQuinta",
        "promoDiasSexta",
        "promoDiasSabado",
        "promoDiasDomingo",
        "promoDescPercentual",
        "promoDescValor",
        "promoValorPromocional",
        "promoStatus"
    };


    private Context ctx;

    public PromocoesDAO(Context ctx){
        this.ctx = ctx;
    }

    /**
     * Works as an upsert keyed on promoReferencia: a new reference is inserted, and an existing
     * one is passed to update. Returns true when SQLiteDatabase.insert gives a row id above zero
     * (it gives -1 on failure) or when update changed a row.
     */
    public boolean insert(PromocoesVO vo,SQLiteDatabase conn){
        boolean status = true;

        ContentValues cv = new ContentValues();

        cv.put("promoReferencia",vo.getPromoReferencia());
        cv.put("promoCodigoProduto",vo.getPromoCodigoProduto());
        cv.put("promoSequenciaProduto",vo.getPromoSequenciaProduto());
        cv.put("promoDataInicial",vo.getPromoDataInicial());
        cv.put("promoDataFinal",vo.getPromoDataFinal());
        cv.put("promoDiasSegunda",vo.getPromoDiasSegunda());
        cv.put("promoDiasTerca",vo.getPromoDiasTerca());
        cv.put("promoDiasQuarta",vo.getPromoDiasQuarta());
        cv.put("promoDiasQuinta",vo.getPromoDiasQuinta());
        cv.put("promoDiasSexta",vo.getPromoDiasSexta());
        cv.put("promoDiasSabado",vo.getPromoDiasSabado());
        cv.put("promoDiasDomingo",vo.getPromoDiasDomingo());
        cv.put("promoDescPercentual",vo.getPromoDescPercentual());
        cv.put("promoDescValor",vo.getPromoDescValor());
        cv.put("promoValorPromocional",vo.getPromoValorPromocional());
        cv.put("promoStatus",vo.getPromoStatus());
        // If the lookup throws, isPromocoes reports false, so an insert is attempted.
        if (!isPromocoes(vo.getPromoReferencia(),conn)){
            status = conn.insert(table_name, null, cv) > 0;
        }else{
            status = update(vo,conn);
        }

        return status;
    }

    /**
     * Rewrites every column except promoReferencia and _id in the rows whose promoReferencia
     * equals the value object's. Returns false when no row matched, because it never creates a
     * missing row.
     */
    public boolean update (PromocoesVO vo, SQLiteDatabase conn){
        boolean status = true;
        ContentValues cv = new ContentValues();

        cv.put("promoCodigoProduto",vo.getPromoCodigoProduto());
        cv.put("promoSequenciaProduto",vo.getPromoSequenciaProduto());
        cv.put("promoDataInicial",vo.getPromoDataInicial());
        cv.put("promoDataFinal",vo.getPromoDataFinal());
        cv.put("promoDiasSegunda",vo.getPromoDiasSegunda());
        cv.put("promoDiasTerca",vo.getPromoDiasTerca());
        cv.put("promoDiasQuarta",vo.getPromoDiasQuarta());
        cv.put("promoDiasQuinta",vo.getPromoDiasQuinta());
        cv.put("promoDiasSexta",vo.getPromoDiasSexta());
        cv.put("promoDiasSabado",vo.getPromoDiasSabado());
        cv.put("promoDiasDomingo",vo.getPromoDiasDomingo());
        cv.put("promoDescPercentual",vo.getPromoDescPercentual());
        cv.put("promoDescValor",vo.getPromoDescValor());
        cv.put("promoValorPromocional",vo.getPromoValorPromocional());
        cv.put("promoStatus",vo.getPromoStatus());

        String[] args = new String[] { String.valueOf(vo.getPromoReferencia()) };
        String where = "promoReferencia = ?";
        status = conn.update(table_name,cv,where,args) > 0;

        return status;
    }

    /**
     * True only when at least one row has this reference; query errors are swallowed and read as
     * false. promoReferencia must not be null, because toString runs before the try block.
     */
    public boolean isPromocoes(Integer promoReferencia,SQLiteDatabase conn){
        boolean status              = false;
        Cursor cursor               = null;
        String[] args = new String[] { promoReferencia.toString() };
        String where = "promoReferencia = ?";

        try{

            cursor =
                    conn.query(
                            this.table_name,
                            this.colunas,
                            where,
                            args,
                            null,
                            null,
                            null,
                            null
                    );



            if (cursor!=null){
                if (cursor.getCount()>0){
                    status = true;
                }
            }
        }catch (Exception ex){
            status = false;
        }finally {
            if (cursor!=null){
                cursor.close();
            }

        }

        return status;
    }

    /**
     * Returns every promotion ordered by promoReferencia ascending, with one new PromocoesVO per
     * row. Any exception ends the read and is ignored, so the list holds only the rows read up to
     * that point, possibly none.
     */
    public List<PromocoesVO> lista(SQLiteDatabase conn){
        List<PromocoesVO> vos       = new ArrayList<PromocoesVO>();
        Cursor cursor               = null;
        try{

            String connSql      = " SELECT "+
                    " _id, "+
                    " promoReferencia, "+
                    " promoCodigoProduto, "+
                    " promoSequenciaProduto, "+
                    " promoDataInicial, "+
                    " promoDataFinal, "+
                    " promoDiasSegunda, "+
                    " promoDiasTerca, "+
                    " promoDiasQuarta, "+
                    " promoDiasQuinta,"+
                    " promoDiasSexta, "+
                    " promoDiasSabado, "+
                    " promoDiasDomingo, "+
                    " promoDescPercentual, "+
                    " promoDescValor, "+
                    " promoValorPromocional, "+
                    " promoStatus "+
                    " FROM promocoes "+
                    " ORDER BY promoReferencia ASC";
            cursor = conn
                    .rawQuery(
                            connSql,
                            null
                    );

            while(cursor.moveToNext()){
                PromocoesVO vo = new PromocoesVO();
                vo.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                vo.setPromoReferencia(cursor.getInt(cursor.getColumnIndex("promoReferencia")));
                vo.setPromoCodigoProduto(cursor.getString(cursor.getColumnIndex("promoCodigoProduto")));
                vo.setPromoSequenciaProduto(cursor.getInt(cursor.getColumnIndex("promoSequenciaProduto")));
                vo.setPromoDataInicial(cursor.getString(cursor.getColumnIndex("promoDataInicial")));
                vo.setPromoDataFinal(cursor.getString(cursor.getColumnIndex("promoDataFinal")));
                vo.setPromoDiasSegunda(cursor.getInt(cursor.getColumnIndex("promoDiasSegunda")));
                vo.setPromoDiasTerca(cursor.getInt(cursor.getColumnIndex("promoDiasTerca")));
                vo.setPromoDiasQuarta(cursor.getInt(cursor.getColumnIndex("promoDiasQuarta")));
                vo.setPromoDiasQuinta(cursor.getInt(cursor.getColumnIndex("promoDiasQuinta")));
                vo.setPromoDiasSexta(cursor.getInt(cursor.getColumnIndex("promoDiasSexta")));
                vo.setPromoDiasSabado(cursor.getInt(cursor.getColumnIndex("promoDiasSabado")));
                vo.setPromoDiasDomingo(cursor.getInt(cursor.getColumnIndex("promoDiasDomingo")));
                vo.setPromoDescPercentual(cursor.getDouble(cursor.getColumnIndex("promoDescPercentual")));
                vo.setPromoDescValor(cursor.getDouble(cursor.getColumnIndex("promoDescValor")));
                vo.setPromoValorPromocional(cursor.getDouble(cursor.getColumnIndex("promoValorPromocional")));
                vo.setPromoStatus(cursor.getInt(cursor.getColumnIndex("promoStatus")));

                vos.add(vo);
            }

        }catch (Exception ex){

        }finally {
            if (cursor!=null){
                cursor.close();
            }
        }

        return vos;
    }

    /**
     * Returns the promotional price that applies now to this product code and sequence, or 0.0
     * when none does. Rows that pass the SQL filter are then checked against their date window.
     * When several pass, each overwrites the previous result, so the last one in cursor order
     * wins: matches worth 9.9 and then 7.5 return 7.5.
     */
    public Double isValorPromocional(String promoCodigoProduto,int promoSequenciaProduto,SQLiteDatabase conn){
        Double status               =  0.0;
        Cursor cursor               = null;
        String diaCorrente          = getDiaSemanaDescritivoAtual();
        String dataCorrente         = getDataHoraAtual();

        String weekDia              = "";
        String where                = "";

        try{
            // The labels are compared with the uppercased pt-BR short weekday name from getWeek.
            // Each label opens a parenthesis that the shared tail of the where clause closes.
            switch (diaCorrente){
                case "SEG." :
                    weekDia  =" AND (promoDiasSegunda     = 1 ";
                    break;
                case "TER." :
                    weekDia  =" AND (promoDiasTerca       = 1 ";
                    break;
                case "QUA." :
                    weekDia  =" AND (promoDiasQuarta      = 1 ";
                    break;
                case "QUI." :
                    weekDia  =" AND (promoDiasQuinta      = 1 ";
                    break;
                case "SEX." :
                    weekDia  =" AND (promoDiasSexta       = 1 ";
                    break;
                case "SÁB." :
                    weekDia  =" AND (promoDiasSabado      = 1 ";
                    break;
                case "DOM." :
                    weekDia  =" AND (promoDiasDomingo     = 1 ";
                    break;
                default:
                    weekDia  ="";

            }

            // Promotions with no weekday set apply on every day
            where =
                    "promoCodigoProduto = ? AND promoSequenciaProduto = ? AND promoStatus = 1 "+
                            weekDia+ " OR ( promoDiasDomingo = 0 "+
                            "AND promoDiasSegunda = 0 "+
                            "AND promoDiasTerca = 0 "+
                            "AND promoDiasQuarta = 0  "+
                            "AND promoDiasQuinta = 0 "+
                            "AND promoDiasSexta = 0 "+
                            "AND promoDiasSabado = 0))";

            // With weekDia in place, the clause keeps rows with the same product code and
            // sequence, promoStatus 1, and either today's weekday flag set to 1 or all seven flags
            // set to 0. The two arguments fill the code and sequence placeholders in that order.
            String[] argumentos = new String[] { promoCodigoProduto, String.valueOf(promoSequenciaProduto) };


            cursor =
                    conn.query(
                            this.table_name,
                            this.colunas,
                            where,
                            argumentos,
                            null,
                            null,
                            null,
                            null
                    );



            if (cursor!=null){
                if (cursor.getCount()>0){
                    while (cursor.moveToNext()){

                        String promoDataInicial = cursor.getString(cursor.getColumnIndex("promoDataInicial"));
                        String promoDataFinal   = cursor.getString(cursor.getColumnIndex("promoDataFinal"));

                        // Both dates empty means the promotion has no date limit. Otherwise both
                        // dates must parse; a parse failure or a null date throws, and the catch
                        // below then ends the scan, returning the value found so far.
                        if ((promoDataInicial.equals("")) && (promoDataFinal.equals(""))){
                            status  =  cursor.getDouble(cursor.getColumnIndex("promoValorPromocional"));
                        }else {


                            Date dataPromoInicial =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(promoDataInicial);
                            Date dataPromoFinal   =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(promoDataFinal);
                            // dataCorrente comes from getDataHoraAtual in dd/MM/yyyy HH:mm:ss,
                            // while stored dates use yyyy-MM-dd HH:mm:ss. Each pattern must stay
                            // in step with the code that produces those strings.
                            Date dataAtual        =new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(dataCorrente);

                            // Both bounds are inclusive, so a promotion whose final date ends at
                            // 23:59:59 still applies at that exact second.
                            if ((dataAtual.getTime() >= dataPromoInicial.getTime()) &&
                                    (dataAtual.getTime() <= dataPromoFinal.getTime())){
                                status  =  cursor.getDouble(cursor.getColumnIndex("promoValorPromocional"));
                            }
                        }
                    }

                }
            }



        }catch (Exception ex){

        }finally {
            if (cursor!=null){
                cursor.close();
            }

        }

        return status;
    }


    /**
     * Returns an open cursor over the rows with this reference; the caller owns it and must close
     * it.
     */
    public Cursor cursor(Integer promoReferencia,SQLiteDatabase conn){
        String[] args = new String[] { promoReferencia.toString() };
        String where = "promoReferencia = ?";

        return conn.query(
                this.table_name,
                this.colunas,
                where,
                args,
                null,
                null,
                null,
                null
                );
    }


    /**
     * Formats today as dd/MM/yyyy and lets getWeek parse it back, giving the uppercase pt-BR
     * weekday abbreviation that isValorPromocional matches in its switch.
     */
    public  String getDiaSemanaDescritivoAtual(){
        String data = "";
        Calendar calendario = Calendar.getInstance();
        SimpleDateFormat formataData = new SimpleDateFormat("dd/MM/yyyy");
        data = formataData.format(calendario.getTime());

        return getWeek(data);
    }

    /**
     * Expects dd/MM/yyyy. On a parse failure it prints the stack trace and returns "---", which
     * matches no weekday case.
     */
    public static String getWeek(String data) {
        String retorno = "---";
        GregorianCalendar calendar = new GregorianCalendar();

        try {
            calendar.setTime(new SimpleDateFormat("dd/MM/yyyy",new Locale("pt", "BR")).parse(data));
            retorno = new SimpleDateFormat("EEE",new Locale("pt", "BR")).format(calendar.getTime()).toUpperCase();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return retorno;
    }

    /**
     * Gives the current local date and time in dd/MM/yyyy HH:mm:ss, the same pattern
     * isValorPromocional uses to parse it back.
     */
    public  String  getDataHoraAtual() {
        Calendar calendario = Calendar.getInstance();


        SimpleDateFormat formataData = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        return  formataData.format(calendario.getTime());

    }

    /**
     * Returns true only when delete reports at least one removed row, so an already empty table
     * gives false.
     */
    public Boolean LimpaTabela (SQLiteDatabase conn){
        boolean status = true;

        status = (conn.delete(this.table_name,
                "" ,
                null))>0;


        return  status;
    }

}
