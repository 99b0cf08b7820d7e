/*
 * Runs the main screen. The drawer, the toolbar menu and the floating button all lead to click_
 * methods. Each builds a helper object from a new Handler, the mDialog field, either the
 * FragmentManager or an open FragmentTransaction, and the context, then calls its abrir() or
 * salvar(). The start page is pushed onto the back stack when the activity is created, and
 * onBackPressed relies on that single entry to decide when to finish. Login, logout, the update
 * screen and the service restart read or clear the session stored through DatabaseManager.
 */
package br.com.zenderel.comandadigital;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.DispositivosDAO;
import br.com.zenderel.comandadigital.classes.EmpresaDAO;
import br.com.zenderel.comandadigital.classes.Msg;
import br.com.zenderel.comandadigital.classes.Permission;
import br.com.zenderel.comandadigital.classes.Servicos;
import br.com.zenderel.comandadigital.classes.SessaoDAO;
import br.com.zenderel.comandadigital.classes.Session;
import br.com.zenderel.comandadigital.threads.AcessoTecnico;
import br.com.zenderel.comandadigital.threads.CancelaItem;
import br.com.zenderel.comandadigital.threads.ComandasInfo;
import br.com.zenderel.comandadigital.threads.ComandasInfoPedidos;
import br.com.zenderel.comandadigital.threads.MenuComandas;
import br.com.zenderel.comandadigital.threads.MenuComandasEscolha;
import br.com.zenderel.comandadigital.threads.MenuConfiguracoes;
import br.com.zenderel.comandadigital.threads.MenuPedidos;
import br.com.zenderel.comandadigital.threads.MenuPrincipal;
import br.com.zenderel.comandadigital.threads.MenuSobre;
import br.com.zenderel.comandadigital.threads.MostrarComanda;
import br.com.zenderel.comandadigital.threads.MostrarComandaBusca;
import br.com.zenderel.comandadigital.threads.MostrarComandaConta;
import br.com.zenderel.comandadigital.threads.MostrarComandaItens;
import br.com.zenderel.comandadigital.threads.MostrarComandaOpcoes;
import br.com.zenderel.comandadigital.threads.MostrarComandaProdutos;
import br.com.zenderel.comandadigital.threads.MostrarComandaQtde;
import br.com.zenderel.comandadigital.threads.MostrarLocalizacao;
import br.com.zenderel.comandadigital.threads.MostrarPedido;
import br.com.zenderel.comandadigital.threads.PedirConta;
import br.com.zenderel.comandadigital.threads.ReenviarPedido;
import br.com.zenderel.comandadigital.threads.SalvarComanda;
import br.com.zenderel.comandadigital.threads.SalvarConfiguracoes;
import br.com.zenderel.comandadigital.threads.TestarConectividade;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

/**
 * The activity is its own drawer listener, set in onCreate, so onNavigationItemSelected receives
 * every drawer tap.
 */
public class IndexActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Set to this in onCreate and handed to every helper and Toast; it is null until then.
     */
    private Context ctx;

    Session session;
    /**
     * Taken when the activity object is built. It is used for the start page, for the back-stack
     * count in onBackPressed, and by the helpers that get a FragmentManager rather than a
     * transaction.
     */
    FragmentManager fm = getSupportFragmentManager();

    /**
     * Counts phone-state denials in onRequestPermissionsResult. While it is below 2 a denial asks
     * again; after that the device is registered anyway.
     */
    Integer vNEGAPERMISSAO_PHONE_STATE = 0;
    /**
     * Holds the last position above zero passed to click_Mostrar_Comanda_itens;
     * click_Menu_Comandas hands it to MenuComandas.
     */
    Integer vPosicaoGridMesas          = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index);

        this.ctx = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProgressDialog dialog = Msg.Mostra(ctx, "Carregando...");

                Principal p = new Principal();

                FragmentTransaction ft = fm.beginTransaction();
                // The tag pg01 names the start page in the FragmentManager, and replace removes
                // whatever fragment content_frame held.
                ft.replace(R.id.content_frame, p, "pg01");
                // Each press adds another entry. After one press the count is 2, so Back pops to
                // the previous page instead of finishing.
                ft.addToBackStack("pilha");

                setTitle("SoftLine Comanda Digital");

                ft.commit();

                Msg.Fecha(dialog);
            }
        });

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState makes the toolbar icon match the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // A true result registers the device at once; otherwise registration waits for
        // onRequestPermissionsResult.
        if (new Permission().SolicitaPermissao_PHONE_STATE(this)) {
            new DispositivosDAO(ctx).AddHashDispositivos(this);
        }

        // Runs only on a fresh start. After recreation the FragmentManager restores the fragments
        // and back stack itself, so adding the page again would stack a duplicate.
        if (savedInstanceState == null) {
            ProgressDialog dialog = Msg.Mostra(ctx, "Carregando...");

            Principal p = new Principal();

            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.content_frame, p, "pg01");
            // Leaves exactly one entry on the back stack, the one onBackPressed treats as the
            // first screen.
            ft.addToBackStack("pilha");

            setTitle("SoftLine Comanda Digital");

            ft.commit();

            Msg.Fecha(dialog);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer takes the Back press first, and Back then only closes it.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (fm.getBackStackEntryCount() == 1) {
            // The first screen is on the back stack too: Back there leaves, rather than empty it.
            finish();
        } else {
            // With two or more entries the top one is popped, for example a count of 3 becomes 2.
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Settings and about reuse the same handlers as the drawer; neither handler reads the
            // View, so null is passed.
            click_Menu_Configuracoes(null);
            // Returning true marks the item as handled; any other id falls through to the
            // superclass.
            return true;
        } else if (id == R.id.action_sobre) {
            click_Menu_Sobre(null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    //A chamada da solicitação é assíncrona, por isso você deve usar o método de retorno de chamada
    // para ver o que o usuário escolheu
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1 is acted on; any other code does nothing after the superclass call.
        switch (requestCode) {
            case 1:
                // An empty grantResults array counts as a denial and takes the else branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new DispositivosDAO(ctx).AddHashDispositivos(this);
                } else {
                    // Trace: on the first denial the counter is 0, so it asks again; on the second
                    // it is 1 and asks again; on the third it is 2, so the device is registered
                    // without the permission. The counter goes up after every denial.
                    if (vNEGAPERMISSAO_PHONE_STATE < 2) {
                        new Permission().SolicitaPermissao_PHONE_STATE(this);
                    } else {
                        new DispositivosDAO(ctx).AddHashDispositivos(this);
                    }

                    vNEGAPERMISSAO_PHONE_STATE++;
                }
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // An id not listed here still closes the drawer and returns true, which shows the item as
        // selected.
        if (id == R.id.nav_home) {
            click_Menu_Principal(null);
        } else if (id == R.id.nav_comandas) {
            click_Menu_Comandas_Escolha(null);
        } else if (id == R.id.nav_pedidos) {
            click_Menu_Pedidos(null);
        } else if (id == R.id.nav_login) {
            click_Menu_Login(null);
        } else if (id == R.id.nav_configuracoes) {
            click_Menu_Configuracoes(null);
        } else if (id == R.id.nav_sobre) {
            // The main page is opened first, then MenuSobre is opened.
            click_Menu_Principal(null);
            click_Menu_Sobre(null);
        } else if (id == R.id.nav_sair) {
            click_Menu_Sair(null);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Passed unchanged to every helper; no method in this class assigns it.
     */
    ProgressDialog mDialog;
    /**
     * Most click_ methods replace it with a new Handler before building a helper. new Handler()
     * binds to the calling thread's looper, here the main thread. abrir_Configuracao reuses
     * whichever Handler was set last.
     */
    Handler mHandler;

    public void click_Menu_Principal(View v) {
        mHandler = new Handler();

        // Instancia o Fragment Manager
        FragmentManager fmanager = getSupportFragmentManager();
        // The transaction is begun here and never committed in this method, so MenuPrincipal
        // receives it open.
        FragmentTransaction ft = fmanager.beginTransaction();

        MenuPrincipal menuPrincipal = new MenuPrincipal(mHandler,mDialog,ft,ctx);

        menuPrincipal.abrir();
    }

    public void click_Menu_Comandas_Escolha(View v) {
        mHandler = new Handler();

        // Instancia o Fragment Manager
        FragmentManager fmanager = getSupportFragmentManager();
        FragmentTransaction ft = fmanager.beginTransaction();

        MenuComandasEscolha menuComandasEscolha = new MenuComandasEscolha(mHandler,mDialog,ft,ctx);

        menuComandasEscolha.abrir();
    }

    public void click_Menu_Comandas(View v) {
        mHandler = new Handler();

        // Instancia o Fragment Manager
        FragmentManager fmanager = getSupportFragmentManager();
        FragmentTransaction ft = fmanager.beginTransaction();

        // Unlike the other menu helpers, MenuComandas also gets vPosicaoGridMesas, which is 0
        // until click_Mostrar_Comanda_itens stores a positive position.
        MenuComandas menuComandas = new MenuComandas(vPosicaoGridMesas,mHandler,mDialog,ft,ctx);

        menuComandas.abrir();
    }

    public void click_Menu_Pedidos(View v) {
        mHandler = new Handler();

        // Instancia o Fragment Manager
        FragmentManager fmanager = getSupportFragmentManager();
        FragmentTransaction ft = fmanager.beginTransaction();

        MenuPedidos menuPedidos = new MenuPedidos(mHandler,mDialog,ft,ctx);

        menuPedidos.abrir();
    }

    public void click_Menu_Login(View v) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        // A stored CHAVE session code above zero is treated as an active login, and the toast
        // names the user from PESSOA_NOME.
        if (SessaoDAO.isSessaoCodigo("CHAVE",db) > 0) {
            Toast.makeText(
                    ctx,
                    SessaoDAO.isSessaoInfo("PESSOA_NOME",db) + ", você já está logado! Clique em sair para entrar com outro usuário!",
                    Toast.LENGTH_LONG
            ).show();
        } else {
            // The database singleton is initialized again before the company count is read.
            DatabaseManager.initializeInstance(new DBSoftLine(ctx));

            // Login is offered only when at least one company row exists. With none, the toast
            // sends the user to the connectivity test in settings.
            if (EmpresaDAO.isQtdeEmpresas(DatabaseManager.getInstance().openDatabase()) > 0) {
                Intent l = new Intent(getBaseContext(), LoginActivity.class);
                startActivity(l);
                // finish removes this activity, so Back from the login screen does not return
                // here.
                finish();
            } else {
                Toast.makeText(
                        ctx,
                        "Para continuar é necessário clicar em teste de conectividade em configuração!",
                        Toast.LENGTH_LONG
                ).show();
            }

            // Closes the database for both outcomes of the company check; it is reached only when
            // no session was found.
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    public void click_Menu_Configuracoes(View v) {
        mHandler = new Handler();

        // Settings go through AcessoTecnico, which gets the FragmentManager. abrir_Configuracao is
        // the separate entry point that opens MenuConfiguracoes.
        AcessoTecnico acessoTecnico = new AcessoTecnico(mHandler,mDialog,fm,ctx);

        acessoTecnico.abrir();
    }

    /**
     * Public and takes no View, so it is called from code. It creates no Handler and passes the
     * current mHandler, which is null if no click_ method has run yet.
     */
    public void abrir_Configuracao() {
        // Instancia o Fragment Manager
        FragmentManager fmanager = getSupportFragmentManager();
        FragmentTransaction ft = fmanager.beginTransaction();

        MenuConfiguracoes menuConfiguracoes = new MenuConfiguracoes(mHandler,mDialog,ft,ctx);

        menuConfiguracoes.abrir();
    }

    public void click_Menu_Sobre(View v) {
        mHandler = new Handler();

        MenuSobre menuSobre = new MenuSobre(mHandler,mDialog,fm,ctx);

        menuSobre.abrir();
    }

    public void click_Menu_Sair(View v) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        // A true result from deleta counts as a logout: Session is updated and MainActivity is
        // started.
        if(new SessaoDAO(ctx).deleta(db)){
            new Session(ctx).addUserDeslogar();
            Intent MainActivity = new Intent(getBaseContext(), MainActivity.class);
            startActivity(MainActivity);
        } else {
            Toast.makeText(
                    ctx,
                    "Ops! Não foi possível deslogar corretamente!",
                    Toast.LENGTH_LONG
            ).show();
        }

        // Runs in both branches, so a failed logout still closes this screen after the toast.
        finish();
    }

    public void click_Atualizacao_Inicial(View v) {
        DatabaseManager.initializeInstance(new DBSoftLine(ctx));

        // The update screen opens only when a stored CHAVE session code is above zero, and it
        // replaces this activity.
        if(SessaoDAO.isSessaoCodigo("CHAVE",DatabaseManager.getInstance().openDatabase()) > 0){
            Intent atualizacao = new Intent(getBaseContext(), AtualizacaoActivity.class);
            startActivity(atualizacao);
            finish();
        } else {
            Toast.makeText(
                    ctx,
                    "Por favor! Entrar com seu usuário!",
                    Toast.LENGTH_LONG
            ).show();
        }
    }

    public void click_Menu_Servicos(View v) {
        DatabaseManager.initializeInstance(new DBSoftLine(ctx));

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        Servicos servico = new Servicos();

        // These six services are restarted every time, each named by the key string passed to
        // iniciarServico.
        servico.iniciarServico("ATUALIZA_SITUACAO_COMANDAS_WS", this);
        servico.iniciarServico("ATUALIZA_COMANDAS_WS", this);
        servico.iniciarServico("COMANDAS_WS", this);
        servico.iniciarServico("ATUALIZA_ITENS_CANCELADO_WS", this);
        servico.iniciarServico("PAGAMENTO_PARCIAL_WS", this);
        servico.iniciarServico("LOCALIZACAO_WS", this);

        // COMMIT_COMANDA_WS is only started when isImprimeJuntos returns 1.
        if(EmpresaDAO.isImprimeJuntos(new Session(ctx).getEmpresa().get("Empresa"),db) == 1){
            servico.iniciarServico("COMMIT_COMANDA_WS", this);
        }

        // Shown after every restart call, with no check on what iniciarServico returned.
        Toast.makeText(
                ctx,
                "Serviços reiniciados com sucesso!",
                Toast.LENGTH_SHORT
        ).show();
    }

    public void click_Salvar_Configuracoes(View v) {
        mHandler = new Handler();

        // Instancia o Fragment Manager
        FragmentManager fmanager = getSupportFragmentManager();
        FragmentTransaction ft = fmanager.beginTransaction();

        // SalvarConfiguracoes gets this activity as well as the open transaction, and is started
        // with salvar.
        SalvarConfiguracoes salvarConfiguracoes = new SalvarConfiguracoes(mHandler,mDialog,ft,ctx,this);

        salvarConfiguracoes.salvar();
    }

    public void click_comandas_info(View v) {
        mHandler = new Handler();

        // ComandasInfo gets the FragmentManager, not a transaction.
        ComandasInfo comandasInfo = new ComandasInfo(mHandler,mDialog,fm,ctx);

        comandasInfo.abrir();
    }

    public void click_busca_comandas(View v) {
        mHandler = new Handler();

        // Instancia o Fragment Manager
        FragmentManager fmanager = getSupportFragmentManager();
        FragmentTransaction ft = fmanager.beginTransaction();

        // Same steps as click_Menu_Comandas_Escolha.
        MenuComandasEscolha menuComandasEscolha = new MenuComandasEscolha(mHandler,mDialog,ft,ctx);

        menuComandasEscolha.abrir();
    }

    public void click_Mostrar_Comanda(View v, String comanda, Integer posicao) {
        mHandler = new Handler();

        // comanda and posicao go to MostrarComanda unchanged.
        MostrarComanda mostrarComanda = new MostrarComanda(mHandler,mDialog,fm,ctx,comanda,posicao);

        mostrarComanda.abrir();
    }

    public void click_Mostrar_Comanda_itens(View v, String comanda, Integer posicaoGridMesas) {

        // Only a positive position replaces the stored one. With 5 stored, a call with 0 keeps 5
        // and a call with 8 stores 8. posicaoGridMesas must not be null, since it is unboxed for
        // the comparison.
        if (posicaoGridMesas > 0) {
            this.vPosicaoGridMesas = posicaoGridMesas;
        }

        mHandler = new Handler();

        MostrarComandaItens mostrarComandaItens = new MostrarComandaItens(mHandler,mDialog,fm,ctx,comanda);

        mostrarComandaItens.abrir();
    }

    public void click_Mostrar_Comanda_conta(View v, String comanda) {
        mHandler = new Handler();

        MostrarComandaConta mostrarComandaConta = new MostrarComandaConta(mHandler,mDialog,fm,ctx,comanda);

        mostrarComandaConta.abrir();
    }

    public void click_Menu_Teste_Conectividade(View v) {
        mHandler = new Handler();

        TestarConectividade testarConectividade = new TestarConectividade(mHandler,mDialog,fm,ctx);

        testarConectividade.abrir();
    }

    public void click_Mostrar_Comanda_Produtos(View v, String comanda, String grupo_mostra, String produto_mostra) {

        mHandler = new Handler();

        // The group and product filters are forwarded as given.
        MostrarComandaProdutos mostrarComandaProdutos = new MostrarComandaProdutos(mHandler,mDialog,fm,ctx,comanda,grupo_mostra,produto_mostra);

        mostrarComandaProdutos.abrir();
    }

    public void click_Mostrar_Comanda_Busca(View v, String comanda, String grupoCodigo) {

        mHandler = new Handler();

        MostrarComandaBusca mostrarComandaBusca = new MostrarComandaBusca(mHandler,mDialog,fm,ctx,comanda,grupoCodigo);

        mostrarComandaBusca.abrir();
    }

    public void click_Mostrar_Comanda_Qtde(View v,
                                           String comanda,
                                           String codigoProduto,
                                           String sequencia,
                                           Integer comandaItensCodigo,
                                           Integer mostraExcluir,
                                           String observacao,
                                           Integer retornaItensComanda,
                                           String complSelAdiciona,
                                           String complSelRetira,
                                           String qtdeAtual
    ) {

        mHandler = new Handler();

        // All ten values after the View pass to MostrarComandaQtde in the same order.
        MostrarComandaQtde mostrarComandaQtde = new MostrarComandaQtde(mHandler,mDialog,fm,ctx,comanda,codigoProduto,sequencia,comandaItensCodigo,mostraExcluir,observacao,retornaItensComanda,complSelAdiciona,complSelRetira,qtdeAtual);

        mostrarComandaQtde.abrir();
    }

    /**
     * Takes no View, so it cannot be a layout onClick target and is called from code.
     */
    public void click_Cancela_Item(String comanda, String codigoProduto, String sequencia, Integer comandaItensCodigo, Integer retornaItensComanda) {

        mHandler = new Handler();

        // The values are forwarded unchanged and in order to CancelaItem.
        CancelaItem cancelaItem = new CancelaItem(mHandler,mDialog,fm,
                ctx,comanda,codigoProduto,sequencia,comandaItensCodigo,retornaItensComanda);

        cancelaItem.abrir();
    }

    public void click_Salvar_Comanda(View v, String comanda, String codigoProduto, String sequencia, String qtde, Double precoUnit, String observacao, Integer retornaItensComanda, String complSelAdiciona, String complSelRetira) {
        mHandler = new Handler();

        // SalvarComanda gets the clicked View and this activity instead of a FragmentManager; the
        // other values pass through in order.
        SalvarComanda salvarComanda = new SalvarComanda(mHandler,mDialog,ctx,v,this,comanda,codigoProduto,sequencia,qtde,precoUnit,observacao,retornaItensComanda,complSelAdiciona,complSelRetira);

        salvarComanda.salvar();
    }

    public void click_Mostrar_Comanda_Opcoes(View v, String comanda, String codigoProduto, int sequencia, int comandaItensCodigo, int opcao, boolean obsEnabled, int itensOpcao, int retornaItensComanda, String complSelAdiciona, String complSelRetira, String qtdeAtual) {

        mHandler = new Handler();

        // Here sequencia and comandaItensCodigo arrive as int, while click_Mostrar_Comanda_Qtde
        // takes them as String and Integer. The eleven values pass on in order.
        MostrarComandaOpcoes mostrarComandaOpcoes = new MostrarComandaOpcoes(mHandler,mDialog,fm,ctx,comanda,codigoProduto,sequencia,comandaItensCodigo,opcao,obsEnabled,itensOpcao,retornaItensComanda,complSelAdiciona,complSelRetira,qtdeAtual);

        mostrarComandaOpcoes.abrir();
    }

    public void click_Pedir_Conta(View v, String comanda) {

        mHandler = new Handler();

        // PedirConta also receives this activity, after comanda.
        PedirConta pedirConta = new PedirConta(mHandler,mDialog,fm,ctx,comanda,this);

        pedirConta.abrir();
    }

    public void click_pedidos_info(View v) {
        mHandler = new Handler();

        // Same shape as click_comandas_info, but built with ComandasInfoPedidos.
        ComandasInfoPedidos pedidosInfo = new ComandasInfoPedidos(mHandler,mDialog,fm,ctx);

        pedidosInfo.abrir();
    }

    public void click_Mostrar_Pedido(View v, int pedido) {
        mHandler = new Handler();

        // pedido is forwarded as a plain int.
        MostrarPedido mostrarPedido = new MostrarPedido(mHandler,mDialog,fm,ctx,pedido);

        mostrarPedido.abrir();
    }

    public void click_Reenviar_Pedido(View v, int comandaItensCodigo) {

        mHandler = new Handler();

        // Built like SalvarComanda: it gets the clicked View and this activity instead of a
        // FragmentManager, and is started with salvar rather than abrir.
        ReenviarPedido reenviarPedido = new ReenviarPedido(mHandler,mDialog,ctx,v,this,comandaItensCodigo);

        reenviarPedido.salvar();
    }

    public void click_Mostra_Localizacao(View v, String mesa) {
        mHandler = new Handler();

        // mesa is the only value beyond the four that every helper gets.
        MostrarLocalizacao mostrarLocalizacao = new MostrarLocalizacao(mHandler,mDialog,fm,ctx,mesa);

        mostrarLocalizacao.abrir();
    }
}
