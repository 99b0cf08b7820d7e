/*
 * Rebuilds the device's local data when the activity is created. It stops the background services,
 * empties the local tables, then walks five data sets keyed GRUPOS, PRODUTOS, USUARIOS, MESAS and
 * DISP_PERMISSOES. For each set, AtualizaDAO.isDataAtualizada decides between two paths: launching
 * an updater from the threads package through abrir(), or running verificaAtualizacao, which
 * paints the progress bars and opens IndexActivity once four of the sets are recorded. The pass
 * repeats while isConectado reports no server connection, for at most three passes. It then either
 * warns and opens IndexActivity, or starts the communication services. The static helpers write
 * the AtualizaDAO rows that these checks read.
 */
package br.com.zenderel.comandadigital;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import br.com.zenderel.comandadigital.classes.ActionsDAO;
import br.com.zenderel.comandadigital.classes.AdicionalDAO;
import br.com.zenderel.comandadigital.classes.AtualizaDAO;
import br.com.zenderel.comandadigital.classes.AtualizaVO;
import br.com.zenderel.comandadigital.classes.BarrasDAO;
import br.com.zenderel.comandadigital.classes.ComandaAdicionalDAO;
import br.com.zenderel.comandadigital.classes.ComandaDAO;
import br.com.zenderel.comandadigital.classes.ComandaItensDAO;
import br.com.zenderel.comandadigital.classes.ConexaoServidor;
import br.com.zenderel.comandadigital.classes.ConnSoftLine;
import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.DispPermissoesDAO;
import br.com.zenderel.comandadigital.classes.GruposDAO;
import br.com.zenderel.comandadigital.classes.MesasDAO;
import br.com.zenderel.comandadigital.classes.PedidoDAO;
import br.com.zenderel.comandadigital.classes.PedidoItensDAO;
import br.com.zenderel.comandadigital.classes.ProdutosDAO;
import br.com.zenderel.comandadigital.classes.PromocoesDAO;
import br.com.zenderel.comandadigital.classes.Servicos;
import br.com.zenderel.comandadigital.classes.Session;
import br.com.zenderel.comandadigital.classes.SoftUtils;
import br.com.zenderel.comandadigital.classes.SubGruposDAO;
import br.com.zenderel.comandadigital.classes.TransmissaoDAO;
import br.com.zenderel.comandadigital.classes.UnidadesDAO;
import br.com.zenderel.comandadigital.threads.AtualizaPermissaoDispositivo;
import br.com.zenderel.comandadigital.threads.AtualizarEmpresas;
import br.com.zenderel.comandadigital.threads.AtualizarGrupos;
import br.com.zenderel.comandadigital.threads.AtualizarMesas;
import br.com.zenderel.comandadigital.threads.AtualizarProdutos;
import br.com.zenderel.comandadigital.threads.AtualizarUsuarios;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AtualizacaoActivity extends AppCompatActivity {
    Context ctx;
    SQLiteDatabase db;
    Session session;
    ProgressDialog mDialog;
    /**
     * This field is set when the activity instance is built. The loop declares local variables
     * with the same name, and only the products updater receives this field as well.
     */
    FragmentManager fm = getSupportFragmentManager();
    /**
     * Replaced by a fresh Handler before each updater launch. Created on the main thread in
     * onCreate, it posts to the main looper.
     */
    Handler mHandler;
    /**
     * Stays 0 until the failure warning has been shown once, then becomes 1.
     */
    Integer vFlag = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atualizacao);

        ctx = this;
        session = new Session(ctx);
        DatabaseManager.initializeInstance(new DBSoftLine(ctx));
        db = DatabaseManager.getInstance().openDatabase();

        View rootView = getWindow().getDecorView().findViewById(android.R.id.content);

        // All ten bars start in the off colour; verificaAtualizacao later paints them blue as sets
        // complete.
        rootView.findViewById(R.id.vLoad_01).setBackgroundResource(R.color.colorOff);
        rootView.findViewById(R.id.vLoad_02).setBackgroundResource(R.color.colorOff);
        rootView.findViewById(R.id.vLoad_03).setBackgroundResource(R.color.colorOff);
        rootView.findViewById(R.id.vLoad_04).setBackgroundResource(R.color.colorOff);
        rootView.findViewById(R.id.vLoad_05).setBackgroundResource(R.color.colorOff);
        rootView.findViewById(R.id.vLoad_06).setBackgroundResource(R.color.colorOff);
        rootView.findViewById(R.id.vLoad_07).setBackgroundResource(R.color.colorOff);
        rootView.findViewById(R.id.vLoad_08).setBackgroundResource(R.color.colorOff);
        rootView.findViewById(R.id.vLoad_09).setBackgroundResource(R.color.colorOff);
        rootView.findViewById(R.id.vLoad_10).setBackgroundResource(R.color.colorOff);

        // The logged-in user's code is read once and builds the per-user keys; code 7 gives
        // "GRUPOS_7", "PRODUTOS_7" and "MESAS_7".
        final Integer UsuarioCodigo = session.getUsuarioLogado().get("UsuarioCodigo");

        // Limpa Tabelas
        LimparDados(this);

        // Holds the date sent with the products demand; empty means no date is sent.
        String dataAtualizacao = "";
        // Counts passes. After passes one, two and three it becomes 2, 3 and 4, so the condition
        // count <= 3 allows at most three passes.
        int count = 1;
        boolean conectado;

        // Tentar atualizar todas as tabelas
        do {

            // 1º) Atualizando demanda de Grupos
            if (AtualizaDAO.isDataAtualizada("GRUPOS_"+UsuarioCodigo, UsuarioCodigo) == false){
                // The set is not yet recorded as updated, so a new Handler and a new fragment
                // transaction are given to the updater, which abrir() starts.
                mHandler = new Handler();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                new AtualizarGrupos(mHandler, mDialog, ft, rootView, this.ctx).abrir();
            } else {
                // Verifica se todas as tabelas estão atualizadas....
                if (verificaAtualizacao(this.ctx, rootView)){
                    // finish() only marks the activity to close and does not leave onCreate. The
                    // remaining steps still run and may start IndexActivity again.
                    startActivity(new Intent(this.ctx, IndexActivity.class));
                    finish();
                }
            }

            // 2º) Atualizando demanda de Produtos
            Integer qtdeProdutos = ProdutosDAO.isQtdeProdutos(db); // buscar qtde total de produtos dos grupos
            // With products already stored, the date of the last PRODUTOS record for this user
            // goes with the demand; with none, an empty date is sent.
            if (qtdeProdutos > 0){
                dataAtualizacao = AtualizaDAO.isAtualizaData("PRODUTOS_"+UsuarioCodigo, db);
            } else {
                dataAtualizacao = "";
            }
            // The demand is issued on every pass, before the products check below reads the
            // AtualizaDAO record.
            ConnSoftLine.ConnDemanda("PRODUTOS",100, dataAtualizacao, this.ctx); // demanda para pegar todos os novos produtos dos grupos do aplicativo.

            if (AtualizaDAO.isDataAtualizada("PRODUTOS_"+UsuarioCodigo, UsuarioCodigo) == false){
                mHandler = new Handler();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // Unlike the other updaters, AtualizarProdutos also receives the activity's own
                // FragmentManager next to the transaction.
                new AtualizarProdutos(mHandler, mDialog, ft, this.fm, rootView, this.ctx).abrir();
            } else {
                // Verifica se todas as tabelas estão atualizadas....
                if (verificaAtualizacao(this.ctx, rootView)){
                    startActivity(new Intent(this.ctx, IndexActivity.class));
                    finish();
                }
            }

            // 3º) Atualizando demanda de usuários
            if (AtualizaDAO.isDataAtualizada("USUARIOS_00", UsuarioCodigo) == false){
                // The users key is the fixed "USUARIOS_00", shared by all users, while the user
                // code is still passed to the check.
                mHandler = new Handler();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                new AtualizarUsuarios(mHandler, mDialog, ft, rootView, this.ctx).abrir();
            } else {
                // Verifica se todas as tabelas estão atualizadas....
                if (verificaAtualizacao(this.ctx, rootView)){
                    startActivity(new Intent(this.ctx, IndexActivity.class));
                    finish();
                }
            }

            // 4º) Atualizando demanda de Mesas
            if (AtualizaDAO.isDataAtualizada("MESAS_"+UsuarioCodigo, UsuarioCodigo) == false){
                mHandler = new Handler();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                new AtualizarMesas(mHandler, mDialog, ft, rootView, this.ctx).abrir();
            } else {
                // Verifica se todas as tabelas estão atualizadas....
                if (verificaAtualizacao(this.ctx, rootView)){
                    startActivity(new Intent(this.ctx, IndexActivity.class));
                    finish();
                }
            }

            // 5º) Atualizando demanda de Permissões de Dispositivos
            if (AtualizaDAO.isDataAtualizada("DISP_PERMISSOES", UsuarioCodigo) == false){
                // DISP_PERMISSOES is also a fixed key, and it is not one of the four sets
                // verificaAtualizacao requires before returning true.
                mHandler = new Handler();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                new AtualizaPermissaoDispositivo(mHandler, mDialog, ft, rootView, this.ctx).abrir();
            } else {
                // Verifica se todas as tabelas estão atualizadas....
                if (verificaAtualizacao(this.ctx, rootView)){
                    startActivity(new Intent(this.ctx, IndexActivity.class));
                    finish();
                }
            }

            // Incrementando 1 na contagem de tentativas de atualização.
            count++;
            // The connection is checked once per pass, after all five steps have run; a true
            // result ends the loop early.
            conectado = isConectado(db);
        } while (conectado != true && count <= 3); // limitando 3 tentativas de atualizar.

        // Avisar ao usuário qdo tentar 3 vezes e não atualizar alguma o processo.
        if (conectado != true && vFlag == 0){
            // Reached only when the third pass still found no connection; the flag keeps this
            // warning from being shown twice.
            vFlag = 1;
            Toast.makeText(ctx,"Ops! Não foi possível atualizar tente novamente..." , Toast.LENGTH_LONG).show();
            startActivity(new Intent(this.ctx,IndexActivity.class));
            finish();
        } else {
            // Taken whenever the loop ended with a connection, including when the first pass
            // already had one.
            Servicos servicos = new Servicos();
            servicos.iniciarTodosServico(AtualizacaoActivity.this);
            Toast.makeText(ctx,"Sucesso! Iniciando serviços de comunicação..." , Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Stops the services and empties the update, transmission, action and data tables, so every
     * set starts with no AtualizaDAO record in onCreate.
     */
    private void LimparDados(Activity activity) {
        Toast.makeText(ctx, "Aguarde! Atualizando as informações...", Toast.LENGTH_LONG).show();

        Servicos servicos = new Servicos();
        // Services are stopped before any table is emptied, so they are not running while rows are
        // removed.
        servicos.pararTodosServico(activity);

        // Limpar tabelas auxiliares
        new AtualizaDAO(ctx).LimpaTabela(db);
        new TransmissaoDAO(ctx).LimpaTabela(db, 1);
        new ActionsDAO(ctx).LimpaTabela(db);

        // Limpar tabelas
        new MesasDAO(ctx).limpaTabela(db);
        // Item tables are emptied before their header tables: order items before orders, comanda
        // items before comandas.
        new PedidoItensDAO(ctx).LimpaTabela(db);
        new PedidoDAO(ctx).LimpaTabela(db);
        new ComandaItensDAO(ctx).LimpaTabela(db);
        new ComandaDAO(ctx).LimpaTabela(db);

        new UnidadesDAO(ctx).LimpaTabela(db);
        new BarrasDAO(ctx).LimpaTabela(db);
        new SubGruposDAO(ctx).LimpaTabela(db);
        new GruposDAO(ctx).LimpaTabela(db);

        // Add-on link rows are emptied before the add-on and product tables.
        new ComandaAdicionalDAO(ctx).LimpaTabela(db);
        new AdicionalDAO(ctx).LimpaTabela(db);
        new ProdutosDAO(ctx).LimpaTabela(db);
        new PromocoesDAO(ctx).LimpaTabela(db);
        new DispPermissoesDAO(ctx).LimpaTabela(db);
    }

    /**
     * Applies the same check-or-launch pattern to the per-user "EMPRESAS_" key. That key is not
     * part of the loop in onCreate or of the checks in verificaAtualizacao.
     */
    public void AtualizaEmpresa(int UsuarioCodigo, View rootView) {
        if (AtualizaDAO.isDataAtualizada("EMPRESAS_"+UsuarioCodigo, UsuarioCodigo) == false){
            mHandler = new Handler();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            new AtualizarEmpresas(mHandler, mDialog, ft, rootView, this.ctx).abrir();
        } else {
            // Verifica se todas as tabelas estão atualizadas....
            if (verificaAtualizacao(this.ctx, rootView)){
                startActivity(new Intent(this.ctx, IndexActivity.class));
                finish();
            }
        }
    }

    /**
     * Repeats step one of onCreate, launching AtualizarGrupos unless GRUPOS is recorded for this
     * user.
     */
    public void AtualizaGrupos(int UsuarioCodigo, View rootView) {
        if (AtualizaDAO.isDataAtualizada("GRUPOS_"+UsuarioCodigo, UsuarioCodigo) == false){
            mHandler = new Handler();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            new AtualizarGrupos(mHandler, mDialog, ft, rootView, this.ctx).abrir();
        } else {
            // Verifica se todas as tabelas estão atualizadas....
            if (verificaAtualizacao(this.ctx, rootView)){
                startActivity(new Intent(this.ctx, IndexActivity.class));
                finish();
            }
        }
    }

    /**
     * Counts how many of the GRUPOS, PRODUTOS, USUARIOS and MESAS records exist and lights that
     * many bars plus one. It returns true only when all four exist.
     */
    public boolean verificaAtualizacao(Context context, View rootView) {
        Session session = new Session(context);
        // Ten bars make up the scale, so each bar stands for ten percent.
        final Double totalTabelas = 10.0;
        final Integer UsuarioCodigo = session.getUsuarioLogado().get("UsuarioCodigo");
        boolean bTabela01 = false, bTabela02 = false, bTabela03 = false, bTabela04 = false;
        // Starts at 1, so bar one is lit even with nothing recorded. With four checks, the value
        // ranges from 1 to 5.
        Integer atualizada = 1;

        // Verifica se atualização da tabela grupos foi atualizada com sucesso...
        if (AtualizaDAO.isDataAtualizada("GRUPOS_"+UsuarioCodigo, UsuarioCodigo) == true){
            bTabela01 = true;
            atualizada++;
        }

        // Verifica se atualização da tabela produtos foi atualizada com sucesso...
        if (AtualizaDAO.isDataAtualizada("PRODUTOS_"+UsuarioCodigo, UsuarioCodigo) == true){
            bTabela02 = true;
            atualizada++;
        }

        // Verifica se atualização da tabela usuários foi atualizada com sucesso...
        if (AtualizaDAO.isDataAtualizada("USUARIOS_00", UsuarioCodigo) == true){
            bTabela03 = true;
            atualizada++;
        }

        // Verifica se atualização da tabela mesas foi atualizada com sucesso...
        if (AtualizaDAO.isDataAtualizada("MESAS_"+UsuarioCodigo, UsuarioCodigo) == true){
            bTabela04 = true;
            atualizada++;
        }


        // Mudar cor da etapa conforme percentual de atualização
        if (atualizada >= 1){
            // The thresholds are cumulative, and each one overwrites the percentage text, so the
            // highest reached wins. With all four recorded, atualizada is 5: bars one to five turn
            // blue and the text reads "50.0%".
            rootView.findViewById(R.id.vLoad_01).setBackgroundResource(R.color.colorAzul);
            // 1.0 / 10.0 * 100 gives 10.0, shown as "10.0%" by Double.toString.
            Double gPercent = (1.0 / totalTabelas) * 100;
            ((TextView) rootView.findViewById(R.id.vLoad_Percent)).setText(gPercent.toString() + "%");
        }
        if (atualizada >= 2){
            rootView.findViewById(R.id.vLoad_02).setBackgroundResource(R.color.colorAzul);
            Double gPercent = (2.0/ totalTabelas) * 100;
            ((TextView) rootView.findViewById(R.id.vLoad_Percent)).setText(gPercent.toString() + "%");
        }
        if (atualizada >= 3){
            rootView.findViewById(R.id.vLoad_03).setBackgroundResource(R.color.colorAzul);
            Double gPercent = (3.0/ totalTabelas) * 100;
            ((TextView) rootView.findViewById(R.id.vLoad_Percent)).setText(gPercent.toString() + "%");
        }
        if (atualizada >= 4){
            rootView.findViewById(R.id.vLoad_04).setBackgroundResource(R.color.colorAzul);
            Double gPercent = (4.0/ totalTabelas) * 100;
            ((TextView) rootView.findViewById(R.id.vLoad_Percent)).setText(gPercent.toString() + "%");
        }
        if (atualizada >= 5){
            rootView.findViewById(R.id.vLoad_05).setBackgroundResource(R.color.colorAzul);
            Double gPercent = (5.0/ totalTabelas) * 100;
            ((TextView) rootView.findViewById(R.id.vLoad_Percent)).setText(gPercent.toString() + "%");
        }
        if (atualizada >= 6){
            rootView.findViewById(R.id.vLoad_06).setBackgroundResource(R.color.colorAzul);
            Double gPercent = (6.0/ totalTabelas) * 100;
            ((TextView) rootView.findViewById(R.id.vLoad_Percent)).setText(gPercent.toString() + "%");
        }
        if (atualizada >= 7){
            rootView.findViewById(R.id.vLoad_07).setBackgroundResource(R.color.colorAzul);
            Double gPercent = (7.0/ totalTabelas) * 100;
            ((TextView) rootView.findViewById(R.id.vLoad_Percent)).setText(gPercent.toString() + "%");
        }
        if (atualizada >= 8){
            rootView.findViewById(R.id.vLoad_08).setBackgroundResource(R.color.colorAzul);
            Double gPercent = (8.0/ totalTabelas) * 100;
            ((TextView) rootView.findViewById(R.id.vLoad_Percent)).setText(gPercent.toString() + "%");
        }
        if (atualizada >= 9){
            rootView.findViewById(R.id.vLoad_09).setBackgroundResource(R.color.colorAzul);
            Double gPercent = (9.0/ totalTabelas) * 100;
            ((TextView) rootView.findViewById(R.id.vLoad_Percent)).setText(gPercent.toString() + "%");
        }
        if (atualizada >= 10){
            rootView.findViewById(R.id.vLoad_10).setBackgroundResource(R.color.colorAzul);
            Double gPercent = (10.0/ totalTabelas) * 100;
            ((TextView) rootView.findViewById(R.id.vLoad_Percent)).setText(gPercent.toString() + "%");
        }

        // The Integer is unboxed and widened to double before the comparison, so the message needs
        // atualizada to reach 10.
        if (atualizada >= totalTabelas){
            Toast.makeText(context, "Atualização concluída com sucesso!", Toast.LENGTH_LONG).show();
        }

        // Only the four flags decide the result; the DISP_PERMISSOES record is not consulted.
        if ((bTabela01 == true && bTabela02 == true && bTabela03 == true && bTabela04 == true)){
            return true;
        } else {
            return false;
        }

    }

    /**
     * Shifts the current moment by dia days and formats it as "dd/MM/yyyy HH:mm:ss". A value of -1
     * gives the same time of day one day earlier, and Calendar.add rolls over month and year
     * boundaries.
     */
    public static String isData(int dia){
        Calendar calendario = Calendar.getInstance();
        calendario.add(Calendar.DAY_OF_MONTH, dia);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        return sdf.format(calendario.getTime());
    }

    /**
     * Stores an AtualizaDAO row for the given table key, with the logged-in user and the current
     * date-time. isDataAtualizada reads rows like this one.
     */
    public static void addAtualiza(String tabela, Context ctx, SQLiteDatabase db){
        final Session session;
        session = new Session(ctx);
        Integer usuarioCodigo = session.getUsuarioLogado().get("UsuarioCodigo");
        String dataEhora = SoftUtils.isDataAgora();
        AtualizaDAO atualizaDAO = new AtualizaDAO(ctx);
        AtualizaVO atualizaVO = new AtualizaVO();

        atualizaVO.setAtualizaData(dataEhora.toString());
        atualizaVO.setAtualizaPessoa(usuarioCodigo);
        atualizaVO.setAtualizaTipo(tabela);
        atualizaDAO.insert(atualizaVO, db);
    }

    /**
     * Same as addAtualiza, but the caller supplies the stored date-time instead of the current
     * moment.
     */
    public static void addAtualiza2(String tabela, String dataEhora, Context ctx, SQLiteDatabase db){
        final Session session;
        session = new Session(ctx);
        Integer usuarioCodigo = session.getUsuarioLogado().get("UsuarioCodigo");

        AtualizaDAO atualizaDAO = new AtualizaDAO(ctx);
        AtualizaVO atualizaVO = new AtualizaVO();

        atualizaVO.setAtualizaData(dataEhora);
        atualizaVO.setAtualizaPessoa(usuarioCodigo);
        atualizaVO.setAtualizaTipo(tabela);
        atualizaDAO.insert(atualizaVO, db);
    }

    /**
     * Returns the result of ConexaoServidor.verificaConexao for the given database unchanged.
     */
    public static boolean isConectado(SQLiteDatabase db){
        if (ConexaoServidor.verificaConexao(db)){
            return true;
        }else {
            return false;
        }
    }

}
