/*
 * Opens the app's local SQLite database "DBSOFTLINECOMANDA" and keeps its schema at version 22.
 * When no database file exists, onCreate builds every table in its newest form in one pass. When
 * the stored version is older, onUpgrade replays only the schema steps newer than that version.
 * Both paths must end with the same schema, so any column or table an onUpgrade step adds must
 * also appear in the matching CREATE statement in onCreate, and the reverse. No FOREIGN KEY or
 * UNIQUE constraints are declared, so the schema enforces nothing beyond each table's _id primary
 * key.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Nothing is opened or built in the constructor. SQLiteOpenHelper creates or upgrades the file on
 * the first getWritableDatabase or getReadableDatabase call, then reuses that connection on later
 * calls.
 */
public class DBSoftLine extends SQLiteOpenHelper{

    public DBSoftLine(Context ctx){
        // The last argument is the schema version written into the database after onCreate or
        // onUpgrade succeeds. Raising it is what makes installed copies run onUpgrade. Each new
        // schema step therefore needs both a higher number here and an if block keyed to that
        // number; for example, a step 23 would test oldVersion <= 22 && newVersion >= 23.
        super(ctx, "DBSOFTLINECOMANDA", null, 22);
    }

    /**
     * SQLiteOpenHelper runs this inside one transaction and stamps version 22 only if it returns
     * normally; if any execSQL throws, every table created so far is rolled back and the next open
     * starts over. SQLite accepts the MySQL-style type names and maps them by affinity: INT(40)
     * becomes INTEGER, VARCHAR, CHAR and LONGTEXT become TEXT, DOUBLE becomes REAL, and DATE,
     * DATETIME and TIMESTAMP become NUMERIC. The lengths in parentheses are not enforced.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //Tabela referente as demandas
        String demanda = "CREATE TABLE IF NOT EXISTS demanda(_id INTEGER AUTO_INCREMENT, demandaQtde INT(40), demandaRegistros INT(40), demandaTipo INT(40), PRIMARY KEY (_id))";
        // Nothing here makes demandaTipo unique. DemandaDAO.insert keeps one row per type by
        // checking isDemanda and updating an existing row instead of inserting a new one.
        db.execSQL(demanda);

        //TABELA RELATIVA AO MENU
        String menu = "CREATE TABLE IF NOT EXISTS menu(_id INTEGER AUTO_INCREMENT, menuCodigo INT(40), menuDescricao VARCHAR(200), PRIMARY KEY (_id))";
        db.execSQL(menu);

        //TABELA RELACIONADA COM ATUALIZACOES DE TABELAS
        String atualiza = "CREATE TABLE IF NOT EXISTS atualiza(_id INTEGER AUTO_INCREMENT, atualizaCodigo INT(40), atualizaData VARCHAR(20), atualizaTipo VARCHAR(50), atualizaPessoa INT(40), PRIMARY KEY (_id))";
        db.execSQL(atualiza);

        //TABELA TRANSMISSAO
        String transmissao = "CREATE TABLE IF NOT EXISTS transmissao (_id AUTO_INCREMENT, transmissaoCodigo INTEGER, transmissaoData TIMESTAMP, transmissaoItem INTEGER, transmissaoPessoa INTEGER, transmissaoTipo INTEGER, transmissaoStatus INTEGER, PRIMARY KEY (_id))";
        db.execSQL(transmissao);

        String status = "CREATE TABLE IF NOT EXISTS status(_id INTEGER AUTO_INCREMENT, statusCodigo INTEGER, statusDescricao VARCHAR(100), PRIMARY KEY (_id))";
        db.execSQL(status);

        String tipo = "CREATE TABLE IF NOT EXISTS tipo(_id INTEGER AUTO_INCREMENT, tipoCodigo INTEGER, tipoDescricao VARCHAR(100), PRIMARY KEY (_id))";
        db.execSQL(tipo);

        //TABELA DE ACOES
        String actions = "CREATE TABLE IF NOT EXISTS actions(_id INTEGER AUTO_INCREMENT, actionsCodigo INTEGER, actionsItem INTEGER, actionsData TIMESTAMP, actionsIP CHAR(20), actionsTipo INTEGER, PRIMARY KEY (_id))";
        db.execSQL(actions);

        String configuracao = "CREATE TABLE IF NOT EXISTS configuracao(_id INTEGER AUTO_INCREMENT, configuracaoCodigo INTEGER, configuracaoDescricao VARCHAR(100), configuracaoInfo LONGTEXT, configuracaoEmpresa INTEGER, configuracaoTipo INTEGER, configuracaoStatus INTEGER, PRIMARY KEY (_id))";
        db.execSQL(configuracao);

        //TABELA SESSAO
        String sessao = "CREATE TABLE sessao(_id INTEGER AUTO_INCREMENT,  sessaoCodigo INTEGER, sessaoInfo VARCHAR(100), sessaoTipo VARCHAR(100), PRIMARY KEY (_id)) ";
        // Unlike most statements here, this one has no IF NOT EXISTS, so it throws if sessao
        // already exists. On a brand-new database that cannot happen, but the same statement
        // reused in onUpgrade must only run where the table is absent.
        db.execSQL(sessao);

        // On existing databases, empresaCasasQTD, empresaTaxaServico, empresaImprimeTodosJuntos
        // and empresaExigirJustificativa are added by onUpgrade steps 6, 8, 11 and 20. They are
        // listed here so a fresh install ends with the same columns.
        String empresa = "CREATE TABLE IF NOT EXISTS empresa(_id INTEGER AUTO_INCREMENT, empresaCodigo INTEGER, " +
                "empresaPessoa INTEGER, empresaCasasQTD INTEGER, empresaTaxaServico DOUBLE, empresaImprimeTodosJuntos INTEGER, empresaExigirJustificativa INTEGER, " +
                "empresaTipo INTEGER, empresaStatus INTEGER, PRIMARY KEY (_id))";
        db.execSQL(empresa);

        String disppermissoes = "CREATE TABLE IF NOT EXISTS disppermissoes(_id INTEGER AUTO_INCREMENT, dispCodigo INTEGER, dispHash VARCHAR(50), dispVendedor INTEGER, dispPermissao INTEGER, dispTipo VARCHAR(20), PRIMARY KEY (_id))";
        db.execSQL(disppermissoes);

        String pessoas = "CREATE TABLE IF NOT EXISTS pessoas(_id INTEGER AUTO_INCREMENT, pesCodigo INTEGER, pesNome VARCHAR(100), pesEmpresa INTEGER, pesTipo INTEGER, pesStatus INTEGER, PRIMARY KEY (_id))";
        db.execSQL(pessoas);

        String pesfisica = "CREATE TABLE IF NOT EXISTS pesfisica(_id INTEGER AUTO_INCREMENT, pesCodigo INTEGER, pesfisicaApelido VARCHAR(100), pesfisicaDataNasc DATE, pesfisicaCPF CHAR(13), pesfisicaRG CHAR(20), pesfisicaSexo INT(1), PRIMARY KEY (_id))";
        db.execSQL(pesfisica);

        String pesjuridica = "CREATE TABLE IF NOT EXISTS pesjuridica(_id INTEGER AUTO_INCREMENT, pesCodigo INTEGER, pesjuridicaFantasia VARCHAR(100), pesjuridicaRazao VARCHAR(100), " +
                "pesjuridicaCNPJ CHAR(18), pesjuridicaIE CHAR(20), pesjuridicaIM CHAR(20), PRIMARY KEY (_id))";
        db.execSQL(pesjuridica);

        String endereco = "CREATE TABLE IF NOT EXISTS endereco(_id INTEGER AUTO_INCREMENT, enderecoCodigo INTEGER, enderecoLogradouro VARCHAR(100), enderecoNumero CHAR(20), enderecoCep CHAR(10), enderecoComplemento VARCHAR(100), enderecoIBGE CHAR(10), enderecoPessoa INTEGER, enderecoBairro INTEGER, enderecoTipo INTEGER, enderecoStatus INTEGER,  PRIMARY KEY (_id))";
        db.execSQL(endereco);

        String bairro = "CREATE TABLE IF NOT EXISTS bairro(_id INTEGER AUTO_INCREMENT, bairroCodigo INTEGER, bairroNome VARCHAR(100), bairroCidade INTEGER, bairroStatus INTEGER, PRIMARY KEY (_id))";
        db.execSQL(bairro);

        String cidade = "CREATE TABLE IF NOT EXISTS cidade(_id INTEGER AUTO_INCREMENT, cidadeCodigo INTEGER, cidadeNome VARCHAR(45), cidadeEstado INTEGER, cidadeStatus INTEGER, PRIMARY KEY (_id))";
        db.execSQL(cidade);

        String estado = "CREATE TABLE IF NOT EXISTS estado(_id INTEGER AUTO_INCREMENT, estadoCodigo INTEGER, estadoNome VARCHAR(100), estadoSigla CHAR(5), estadoStatus INTEGER, PRIMARY KEY (_id))";
        db.execSQL(estado);

        String email = "CREATE TABLE IF NOT EXISTS email(_id INTEGER AUTO_INCREMENT, emailCodigo INTEGER, emailDescricao VARCHAR(200), emailPessoa INTEGER, emailStatus INTEGER, PRIMARY KEY (_id))";
        db.execSQL(email);

        String telefone = "CREATE TABLE IF NOT EXISTS telefone(_id INTEGER AUTO_INCREMENT, telefoneCodigo INTEGER, telefoneNumero CHAR(15), telefonePessoa INTEGER, telefoneTipo INTEGER, telefoneStatus INTEGER, PRIMARY KEY (_id))";
        db.execSQL(telefone);

        String senhas = "CREATE TABLE IF NOT EXISTS senhas(_id INTEGER AUTO_INCREMENT, senhasCodigo INTEGER, senhasLogin CHAR(20), senhasSenha CHAR(20), senhasPessoa INTEGER, senhasFuncao CHAR(80), senhasCript VARCHAR(1100), senhasTipo INTEGER, senhasStatus INTEGER, PRIMARY KEY (_id))";
        db.execSQL(senhas);

        String vendedores = "CREATE TABLE IF NOT EXISTS vendedores(_id INTEGER AUTO_INCREMENT, vendedorCodigo INTEGER, vendedorPessoa INTEGER, vendedorStatus INTEGER, PRIMARY KEY (_id))";
        db.execSQL(vendedores);

        // On older databases, comandaOrcamento comes from upgrade step 2, and comandaInscricao_1
        // and comandaNomeCliente come from step 9. Keep this statement and those steps naming the
        // same columns.
        String comanda = "CREATE TABLE IF NOT EXISTS comanda(_id INTEGER AUTO_INCREMENT, comandaCodigo INTEGER AUTO_INCREMENT, comandaNumero INTEGER, comandaVendedor INTEGER, comandaData TIMESTAMP, comandaPediuConta TIMESTAMP, comandaEmpresa INTEGER, comandaSituacao INTEGER, comandaStatus INTEGER, comandaOrcamento INTEGER, comandaInscricao_1 CHAR(20), comandaNomeCliente CHAR(100), PRIMARY KEY (_id))";
        db.execSQL(comanda);

        // comandaKey is added by upgrade step 15 and comandaJustificativa by step 20; both must
        // stay in this CREATE for fresh installs.
        String comandaitens = "CREATE TABLE IF NOT EXISTS comandaitens(_id INTEGER AUTO_INCREMENT, comandaitensCodigo INTEGER, comandaCodigo INTEGER, comandaSequenciaItem INTEGER, comandaProduto CHAR(100), " +
                "comandaSequencia INTEGER, comandaEmpresa INTEGER, comandaQtde DOUBLE, comandaValor DOUBLE, comandaVendedor INTEGER, comandaObservacao LONGTEXT, comandaJustificativa LONGTEXT, " +
                "comandaStatus INTEGER, comandaKey CHAR(40), PRIMARY KEY (_id))";
        db.execSQL(comandaitens);

        String situacao = "CREATE TABLE IF NOT EXISTS situacao(_id INTEGER AUTO_INCREMENT, situacaoCodigo INTEGER, situacaoDescricao CHAR(100), situacaoCor INTEGER, situacaoStatus INTEGER, PRIMARY KEY (_id))";
        db.execSQL(situacao);

        String pedido = "CREATE TABLE IF NOT EXISTS pedido(_id INTEGER AUTO_INCREMENT, pedidoCodigo INTEGER, pedidoProtocolo CHAR(18), pedidoData DATETIME, pedidoDataEnvio DATETIME, pedidoDataExclusao DATETIME, pedidoEmpresa INTEGER, pedidoStatus INTEGER, PRIMARY KEY (_id))";
        db.execSQL(pedido);

        String pedidoitens = "CREATE TABLE IF NOT EXISTS pedidoitens(_id INTEGER AUTO_INCREMENT, pedidoitensCodigo INTEGER, pedidoCodigo INTEGER, pedidoComandaItens INTEGER, PRIMARY KEY (_id))";
        db.execSQL(pedidoitens);

        // mesasFinalizada, mesasReservada, mesasLocalizacao and mesasAtiva come from upgrade steps
        // 5, 12, 13 and 14 on existing databases.
        String mesas = "CREATE TABLE IF NOT EXISTS mesas(_id INTEGER AUTO_INCREMENT, mesasCodigo INTEGER, mesasNumero INTEGER, mesasLugares INTEGER, mesasEstado INTEGER, mesasFinalizada INTEGER, mesasEmpresa INTEGER, mesasReservada INTEGER, mesasStatus INTEGER, mesasLocalizacao CHAR(20), mesasAtiva INTEGER, PRIMARY KEY (_id))";
        db.execSQL(mesas);

        //TABELA CONTROLADORA DE PAGAMENTO PARCIAL DA COMANDA
        String pgtoparcial = "CREATE TABLE pgtoparcial(_id INTEGER AUTO_INCREMENT,  pgtoCodigo INTEGER, pgtoSequencia INTEGER, pgtoComanda INTEGER, pgtoValor DOUBLE, pgtoDescricao VARCHAR(100), pgtoStatus INTEGER, PRIMARY KEY (_id)) ";
        db.execSQL(pgtoparcial);

        ///****************** C A D A S T R O S   -  D O S - P R O D U T O S ********************************
        String produtos = "CREATE TABLE IF NOT EXISTS produtos(_id INTEGER AUTO_INCREMENT, produtosCodigo CHAR(100), produtosSequencia INTEGER, produtosDescricao VARCHAR(100), produtosInformacao LONGTEXT, produtosGrupo INTEGER, produtosUnidades INTEGER, produtosEmpresa INTEGER, produtosStatus INTEGER, produtosOrdem INTEGER, PRIMARY KEY (_id))";
        db.execSQL(produtos);

        // Several columns here arrive on older databases through separate steps: adicionalQtde and
        // adicionalIsento in step 3, adicionalDescricao_compl in 17, adicionalPreco in 18, and
        // adicionalAdiciona and adicionalRetira in 19.
        String adicional = "CREATE TABLE IF NOT EXISTS adicional(_id INTEGER AUTO_INCREMENT, adicionalCodigo INTEGER, adicionalProduto CHAR(100), adicionalSequencia INTEGER, adicionalEmpresa INTEGER, adicionalProduto_compl INTEGER, adicionalSequencia_compl INTEGER, adicionalDescricao_compl CHAR(100), adicionalEmpresa_compl INTEGER, adicionalQtde DOUBLE, adicionalIsento INTEGER, adicionalStatus INTEGER, adicionalPreco DOUBLE, adicionalAdiciona INTEGER, adicionalRetira INTEGER, PRIMARY KEY (_id))";
        db.execSQL(adicional);

        String comandaadicional = "CREATE TABLE IF NOT EXISTS comandaadicional(_id INTEGER AUTO_INCREMENT, comandaitensCodigo INTEGER, adicionalCodigo INTEGER, adicionalAdicionaRetira INTEGER, PRIMARY KEY (_id))";
        // In onUpgrade this table is built in two stages: step 4 creates it without
        // adicionalAdicionaRetira, and step 19 adds that column. Here it is created in one
        // statement.
        db.execSQL(comandaadicional);

        String precos = "CREATE TABLE IF NOT EXISTS precos(_id INTEGER AUTO_INCREMENT, precosCodigo INTEGER, precosProduto CHAR(100), precosSequencia INTEGER, precosEmpresa INTEGER, precosValor DOUBLE, precosData DATETIME, PRIMARY KEY (_id))";
        db.execSQL(precos);

        String grupos = "CREATE TABLE IF NOT EXISTS grupos(_id INTEGER AUTO_INCREMENT, grupoCodigo INTEGER, grupoDescricao VARCHAR(100), grupoIcone INTEGER, grupoEmpresa INTEGER, grupoStatus INTEGER, PRIMARY KEY (_id))";
        db.execSQL(grupos);

        String subgrupos = "CREATE TABLE IF NOT EXISTS subgrupos(_id INTEGER AUTO_INCREMENT, subgrupoCodigo INTEGER, subgrupoGrupo INTEGER, subgrupoDescricao VARCHAR(30), subgrupoEmpresa INTEGER, subgrupoStatus INTEGER, PRIMARY KEY (_id))";
        db.execSQL(subgrupos);

        String barras = "CREATE TABLE IF NOT EXISTS barras(_id INTEGER AUTO_INCREMENT, barrasCodigo INTEGER, barrasProduto CHAR(100), barrasSequencia INTEGER, barrasEmpresa INTEGER, barrasNumero VARCHAR(20), PRIMARY KEY (_id))";
        db.execSQL(barras);

        String unidades = "CREATE TABLE IF NOT EXISTS unidades(_id INTEGER AUTO_INCREMENT, unidadesCodigo INTEGER, unidadesDescricao VARCHAR(100), unidadesStatus INTEGER, PRIMARY KEY (_id))";
        db.execSQL(unidades);

        String promocoes = "CREATE TABLE IF NOT EXISTS promocoes(_id INTEGER AUTO_INCREMENT, promoReferencia INTEGER, promoCodigoProduto VARCHAR(50), promoSequenciaProduto INTEGER, promoDataInicial DATETIME, promoDataFinal DATATIME, promoDiasSegunda INTEGER, promoDiasTerca INTEGER, promoDiasQuarta INTEGER, promoDiasQuinta INTEGER, promoDiasSexta INTEGER, promoDiasSabado INTEGER, promoDiasDomingo INTEGER, promoDescPercentual DOUBLE, promoDescValor DOUBLE, promoValorPromocional DOUBLE, promoStatus INTEGER, PRIMARY KEY (_id))";
        // On older databases, step 22 drops PROMOCAO and PROMOCAOSEMANA and then creates this
        // table; a fresh install never creates those two tables.
        db.execSQL(promocoes);

    }

    /**
     * Each block tests oldVersion <= N-1 && newVersion >= N, so step N runs exactly when N lies
     * above the stored version and at or below the new one. For example, a database at 18 opened
     * with version 22 runs the blocks for 19, 20, 21 and 22 in file order and skips all earlier
     * ones. SQLiteOpenHelper wraps the whole call in one transaction, so a statement that throws
     * rolls back every step and the stored version stays at 18.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //ADICIONADO ORCAMENTO NA COMANDA
        if (oldVersion <= 1 && newVersion >= 2) {
            // ALTER TABLE ... ADD appends the column at the end of the table, and existing rows
            // read NULL for it. Adding the same column twice throws, which is why each ADD sits
            // behind a version check that excludes databases already holding it.
            String update010 = "ALTER TABLE comanda ADD comandaOrcamento INTEGER ";
            db.execSQL(update010);
        }

        //QUANDO SE TRATA DE ADICIONAIS
        if (oldVersion <= 2 && newVersion >= 3) {
            // SQLite's ADD adds one column per statement, so two columns need two execSQL calls.
            String update011 = "ALTER TABLE adicional ADD adicionalQtde DOUBLE ";
            db.execSQL(update011);
            String update012 = "ALTER TABLE adicional ADD adicionalIsento INTEGER ";
            db.execSQL(update012);
        }

        //DEIXANDO NA COMANDA O ADICIONAL ESCOLHIDO NO PRODUTO DA COMANDA
        if (oldVersion <= 3 && newVersion >= 4) {
            // This creates comandaadicional without adicionalAdicionaRetira; step 19 later alters
            // this table. Block order therefore matters: step 19 relies on this table already
            // existing.
            String comandaadicional = "CREATE TABLE IF NOT EXISTS comandaadicional(_id INTEGER AUTO_INCREMENT, comandaitensCodigo INTEGER, adicionalCodigo INTEGER, PRIMARY KEY (_id))";
            db.execSQL(comandaadicional);
        }

        // ADICIONADO EM MESAS CONTROLE QUANDO FOR EFETUADO O FECHAMENTO DA MESA
        if (oldVersion <= 4 && newVersion >= 5) {
            String update013 = "ALTER TABLE mesas ADD mesasFinalizada INTEGER";
            db.execSQL(update013);
        }

        // ADICIONADO QUANTIDADE DE CASAS
        if (oldVersion <= 5 && newVersion >= 6) {
            String update014 = "ALTER TABLE empresa ADD empresaCasasQTD INTEGER";
            db.execSQL(update014);
        }

        // TABELA CONTROLE DE PAGAMENTO PARCIAL DE COMANDAS
        if (oldVersion <= 6 && newVersion >= 7) {
            // With no IF NOT EXISTS, a database that already holds pgtoparcial would make this
            // throw and roll back the entire upgrade.
            String pgtoparcial = "CREATE TABLE pgtoparcial(_id INTEGER AUTO_INCREMENT,  pgtoCodigo INTEGER, pgtoSequencia INTEGER, pgtoComanda INTEGER, pgtoValor DOUBLE, pgtoDescricao VARCHAR(100), pgtoStatus INTEGER, PRIMARY KEY (_id)) ";
            db.execSQL(pgtoparcial);
        }

        // ADICIONADO TAXA DE SERVICO NA EMPRESA
        if (oldVersion <= 7 && newVersion >= 8) {
            String update015 = "ALTER TABLE empresa ADD empresaTaxaServico DOUBLE";
            db.execSQL(update015);
        }

        // ADICIONADO A INSCRICAO E NOME DO CLIENTE NA COMANDA
        if (oldVersion <= 8 && newVersion >= 9) {
            String update016 = "ALTER TABLE comanda ADD comandaInscricao_1 CHAR(20)";
            db.execSQL(update016);
            String update017 = "ALTER TABLE comanda ADD comandaNomeCliente CHAR(100)";
            db.execSQL(update017);
        }

        // CRIADA TABELA DE SESSOES
        if (oldVersion <= 9 && newVersion >= 10) {
            // The same holds here for sessao: it throws if the table already exists.
            String sessao = "CREATE TABLE sessao(_id INTEGER AUTO_INCREMENT,  sessaoCodigo INTEGER, sessaoInfo VARCHAR(100), sessaoTipo VARCHAR(100), PRIMARY KEY (_id)) ";
            db.execSQL(sessao);
        }

        // CRIADO COLUNA PARA IDENTIFICAR SE E PARA IMPRIMIR TODOS JUNTOS OU SEPARADOS
        if (oldVersion <= 10 && newVersion >= 11) {
            String update019 = "ALTER TABLE empresa ADD empresaImprimeTodosJuntos INTEGER";
            db.execSQL(update019);
        }

        // ADICIONADO O RESERVADO RELACIONADO A MESA
        if (oldVersion <= 11 && newVersion >= 12) {
            String update020 = "ALTER TABLE mesas ADD mesasReservada INTEGER ";
            db.execSQL(update020);
        }

        // ADICIONADO A LOCALIZACAO DA MESA
        if (oldVersion <= 12 && newVersion >= 13) {
            String update021 = "ALTER TABLE mesas ADD mesasLocalizacao CHAR(20) ";
            db.execSQL(update021);
        }

        // ADICIONADO O CONTROLE DE ATIVIDADE DA MESA
        if (oldVersion <= 13 && newVersion >= 14) {
            String update022 = "ALTER TABLE mesas ADD mesasAtiva INTEGER ";
            db.execSQL(update022);
        }

        //ADICIONADO A CHAVE DO ITEM DENTRO DA COMANDA
        if (oldVersion <= 14 && newVersion >= 15) {
            String update023 = "ALTER TABLE comandaitens ADD comandaKey CHAR(40) ";
            db.execSQL(update023);
        }

        //ADICIONADO COLUNA DE ORDEM DOS PRODUTOS
        if (oldVersion <= 15 && newVersion >= 16) {
            String update024 = "ALTER TABLE produtos ADD produtosOrdem INTEGER ";
            db.execSQL(update024);
        }

        //CRIADA COLUNA DE DESCRICAO DO ADICIONAL
        if (oldVersion <= 16 && newVersion >= 17) {
            String update025 = "ALTER TABLE adicional ADD adicionalDescricao_compl CHAR(100) ";
            db.execSQL(update025);
        }

        //ADICIONADO COLUNA DE PRECO NA TABELA ADICIONAL
        if (oldVersion <= 17 && newVersion >= 18) {
            String update026 = "ALTER TABLE adicional ADD adicionalPreco DOUBLE ";
            db.execSQL(update026);
        }

        //ADICIONADO COLUNAS PARA TRATAR ADICIONAL E RETIRA INGREDIENTE NA COMANDA
        if (oldVersion <= 18 && newVersion >= 19) {
            String update027 = "ALTER TABLE adicional ADD adicionalAdiciona INTEGER ";
            db.execSQL(update027);

            String update028 = "ALTER TABLE adicional ADD adicionalRetira INTEGER ";
            db.execSQL(update028);

            // This relies on comandaadicional already existing, either from step 4 or from
            // onCreate.
            String update029 = "ALTER TABLE comandaadicional ADD adicionalAdicionaRetira INTEGER ";
            db.execSQL(update029);
        }

        //ADICIONADO COLUNA QUE EXIGE JUSTIFICATIVA E A JUSTIFICATIVA DO ITEM DA COMANDA
        if (oldVersion <= 19 && newVersion >= 20) {
            String update030 = "ALTER TABLE empresa ADD empresaExigirJustificativa INTEGER ";
            db.execSQL(update030);

            // LONGTEXT gets TEXT affinity, so the justification is stored as unbounded text.
            String update031 = "ALTER TABLE comandaitens ADD comandaJustificativa LONGTEXT ";
            db.execSQL(update031);
        }

        //CRIADA TABELA DE PERMISSOES DO USUARIO
        if (oldVersion <= 20 && newVersion >= 21) {
            String update032 = "CREATE TABLE IF NOT EXISTS disppermissoes(_id INTEGER AUTO_INCREMENT, dispCodigo INTEGER, dispHash VARCHAR(50), dispVendedor INTEGER, dispPermissao INTEGER, dispTipo VARCHAR(20), PRIMARY KEY (_id))";
            db.execSQL(update032);
        }

        // TABELA PROMOCOES PADRAO
        if (oldVersion <= 21 && newVersion >= 22) {
            // The old promotion tables may not exist; IF EXISTS keeps the step from throwing.
            String update033 = "DROP TABLE IF EXISTS PROMOCAO";
            db.execSQL(update033);

            String update034 = "DROP TABLE IF EXISTS PROMOCAOSEMANA";
            db.execSQL(update034);

            // IF NOT EXISTS leaves an existing promocoes table untouched, keeping whatever columns
            // it already has.
            String promocoes = "CREATE TABLE IF NOT EXISTS promocoes(_id INTEGER AUTO_INCREMENT, promoReferencia INTEGER, promoCodigoProduto VARCHAR(50), promoSequenciaProduto INTEGER, promoDataInicial DATATIME, promoDataFinal DATATIME, promoDiasSegunda INTEGER, promoDiasTerca INTEGER, promoDiasQuarta INTEGER, promoDiasQuinta INTEGER, promoDiasSexta INTEGER, promoDiasSabado INTEGER, promoDiasDomingo INTEGER, promoDescPercentual DOUBLE, promoDescValor DOUBLE, promoValorPromocional DOUBLE, promoStatus INTEGER, PRIMARY KEY (_id))";
            db.execSQL(promocoes);
        }

    }
}
