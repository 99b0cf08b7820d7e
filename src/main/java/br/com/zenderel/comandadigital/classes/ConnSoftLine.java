package br.com.zenderel.comandadigital.classes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.StrictMode;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class ConnSoftLine {

    public static boolean ConnPagamentoParcial(Context context, SQLiteDatabase db){

        //Recupera configuração.
        String config = null;
        config = ConfiguracaoDAO.getConfiguracao(1,1, db);
        // Atributos do serviço
        String url = "http://" + config + ":8080/";
        String metodo = "getPagamentoParcial";
        String urlServico = url + "softlinews.php?wsdl";
        String urlAcao = url + "softlinews.php#" + metodo;
        String result = "";

        SoapObject request = new SoapObject(url, metodo);

        //Permite acesso a rede na thread principal
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        /************************** variáveis ************************/
        //Recupera Empresa logada
        Session session = new Session(context);
        int empresa = session.getEmpresa().get("Empresa");

        //Recupera token de acesso do servico
        PropertyInfo propToken = new PropertyInfo();
        propToken.setName(metodo);
        propToken.setValue("SERVICE_TOKEN_PLACEHOLDER");
        propToken.setType(String.class);
        request.addProperty(propToken);
        //Data da ultima atualizacao de pagamento parcial
        String data = "";
        if(new ComandaItensDAO(context).isQtdeComandaItensPorEmpresa(empresa, db) > 0){
            data = ActionsDAO.getUltimaPedidoConta(db);
        }
        PropertyInfo propData = new PropertyInfo();
        propData.setName(metodo);
        propData.setValue(data);
        propData.setType(String.class);
        request.addProperty(propData);
        //Codigo da Empresa
        PropertyInfo propCodigo = new PropertyInfo();
        propCodigo.setName(metodo);
        propCodigo.setValue(empresa);
        propCodigo.setType(String.class);
        request.addProperty(propCodigo);

        //Criando envelope
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);

        //Chamada do HttpTransportSE com o tempo em Milisegundos que ele ira aguardar pelo processamento
        HttpTransportSE httpTransport = new HttpTransportSE(urlServico, 3500);
        //Tag XML requisição
        httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");

        try {
            httpTransport.debug = true;
            httpTransport.call(urlAcao, soapEnvelope);
            result = soapEnvelope.getResponse().toString();

            if (result != null && !result.equals("")) {
                //Chama a função para tratar o XML
                XML.ler_Pagamento_Parcial(result, context, db);
                new ActionsDAO(context).setAtualizadoPgtoParcial(db);

            }

        } catch (IOException e) {
            e.getMessage();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return result != "";

    }



    public static boolean ConnCommitComanda(int codigo, Context context, SQLiteDatabase db){

        //Recupera configuração.
        String config = null;
        config = ConfiguracaoDAO.getConfiguracao(1,1,db);
        // Atributos do serviço
        String url = "http://" + config + ":8080/";
        String metodo = "getCommitComanda";
        String urlServico = url + "softlinews.php?wsdl";
        String urlAcao = url + "softlinews.php#" + metodo;
        String result = "";

        SoapObject request = new SoapObject(url, metodo);

        //Permite acesso a rede na thread principal
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        /************************** variáveis ************************/
        //Recupera token de acesso do servico
        PropertyInfo propToken = new PropertyInfo();
        propToken.setName(metodo);
        propToken.setValue("SERVICE_TOKEN_PLACEHOLDER");
        propToken.setType(String.class);
        request.addProperty(propToken);
        //Recupera Empresa logada
        Session session = new Session(context);
        int empresa = session.getEmpresa().get("Empresa");
        //Codigo da Empresa
        PropertyInfo propCodigo = new PropertyInfo();
        propCodigo.setName(metodo);
        propCodigo.setValue(empresa);
        propCodigo.setType(String.class);
        request.addProperty(propCodigo);
        //Codigo da comanda
        PropertyInfo propComanda = new PropertyInfo();
        propComanda.setName(metodo);
        propComanda.setValue(codigo);
        propComanda.setType(String.class);
        request.addProperty(propComanda);


        //Criando envelope
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);

        //Chamada do HttpTransportSE com o tempo em Milisegundos que ele ira aguardar pelo processamento
        HttpTransportSE httpTransport = new HttpTransportSE(urlServico, 3500);
        //Tag XML requisição
        httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");

        try {
            httpTransport.debug = true;
            httpTransport.call(urlAcao, soapEnvelope);
            result = soapEnvelope.getResponse().toString();

        } catch (IOException e) {
            e.getMessage();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return result.equals("1");

    }



    public static boolean ConnDispositivo(Context context, SQLiteDatabase db){

        //Recupera configuração.
        String config = null;
        config = ConfiguracaoDAO.getConfiguracao(1,1, db);
        // Atributos do serviço
        String url = "http://" + config + ":8080/";
        String metodo = "getDispositivos";
        String urlServico = url + "softlinews.php?wsdl";
        String urlAcao = url + "softlinews.php#" + metodo;
        String result = "";

        SoapObject request = new SoapObject(url, metodo);

        //Permite acesso a rede na thread principal
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        /************************** variáveis ************************/
        //Recupera token de acesso do servico
        PropertyInfo propToken = new PropertyInfo();
        propToken.setName(metodo);
        propToken.setValue("SERVICE_TOKEN_PLACEHOLDER");
        propToken.setType(String.class);
        request.addProperty(propToken);
        //Usuario logado
        Session session = new Session(context);
        String usuarioLogado = (String) session.getUsuarioNome().get("UsuarioNome");
        PropertyInfo propUsuario = new PropertyInfo();
        propUsuario.setName(metodo);
        propUsuario.setValue(usuarioLogado);
        propUsuario.setType(String.class);
        request.addProperty(propUsuario);
        //Recupera hash dispositivo
        DispositivosDAO dispositivosDAO = new DispositivosDAO(context);
        String dispositivoHash = dispositivosDAO.getHashDispositivo();
        PropertyInfo propHash = new PropertyInfo();
        propHash.setName(metodo);
        propHash.setValue(dispositivoHash);
        propHash.setType(String.class);
        request.addProperty(propHash);

        //Recupera Empresa logada
        int empresa = (Integer) session.getEmpresa().get("Empresa");
        PropertyInfo propCodigo = new PropertyInfo();
        propCodigo.setName(metodo);
        propCodigo.setValue(empresa);
        propCodigo.setType(String.class);
        request.addProperty(propCodigo);

        Integer idUsuario = (Integer) session.getUsuarioCodigo().get("UsuarioCodigo");
        PropertyInfo propUser = new PropertyInfo();
        propUser.setName(metodo);
        propUser.setValue(VendedoresDAO.isVendedorCodigoPorPessoa(idUsuario, db));
        propUser.setType(String.class);
        request.addProperty(propUser);

        //Criando envelope
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);

        //Chamada do HttpTransportSE com o tempo em Milisegundos que ele ira aguardar pelo processamento
        HttpTransportSE httpTransport = new HttpTransportSE(urlServico, 3500);
        //Tag XML requisição
        httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");

        try {
            httpTransport.debug = true;
            httpTransport.call(urlAcao, soapEnvelope);
            result = soapEnvelope.getResponse().toString();

        } catch (IOException e) {
            e.getMessage();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return result.equals("1");

    }

    public static boolean ConnAtualizaItensCancelado(Context context, SQLiteDatabase db){

        //Recupera configuração.
        String config = null;
        config = ConfiguracaoDAO.getConfiguracao(1,1, db);
        // Atributos do serviço
        String url = "http://" + config + ":8080/";
        String metodo = "getAtualizaItemCancelado";
        String urlServico = url + "softlinews.php?wsdl";
        String urlAcao = url + "softlinews.php#" + metodo;
        String result = "";

        SoapObject request = new SoapObject(url, metodo);

        //Permite acesso a rede na thread principal
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        /************************** variáveis ************************/
        //Recupera token de acesso do servico
        PropertyInfo propToken = new PropertyInfo();
        propToken.setName(metodo);
        propToken.setValue("SERVICE_TOKEN_PLACEHOLDER");
        propToken.setType(String.class);
        request.addProperty(propToken);
        //Data do ultimo cancelamento

        PropertyInfo propData = new PropertyInfo();
        propData.setName(metodo);
        propData.setValue(ActionsDAO.getUltimoCancelamento(db));
        propData.setType(String.class);
        request.addProperty(propData);
        //Recupera Empresa logada
        Session session = new Session(context);
        int empresa = session.getEmpresa().get("Empresa");
        //Codigo da Empresa
        PropertyInfo propCodigo = new PropertyInfo();
        propCodigo.setName(metodo);
        propCodigo.setValue(empresa);
        propCodigo.setType(String.class);
        request.addProperty(propCodigo);
        //Recupera hash do dispositivo
        DispositivosDAO dispositivosDAO = new DispositivosDAO(context);
        String hash = dispositivosDAO.getHashDispositivo();
        //Hash do dispositivo
        PropertyInfo propHash = new PropertyInfo();
        propHash.setName(metodo);
        propHash.setValue(hash);
        propHash.setType(String.class);
        request.addProperty(propHash);


        //Criando envelope
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);

        //Chamada do HttpTransportSE com o tempo em Milisegundos que ele ira aguardar pelo processamento
        HttpTransportSE httpTransport = new HttpTransportSE(urlServico, 3500);
        //Tag XML requisição
        httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");

        try {
            httpTransport.debug = true;
            httpTransport.call(urlAcao, soapEnvelope);
            result = soapEnvelope.getResponse().toString();

            if (result != null && !result.equals("")) {
                //Chama a função para tratar o XML
                XML.ler_Comanda_Itens_Cancelados(result, context, db);
                new ActionsDAO(context).setCancelado(db);

            }

        } catch (IOException e) {
            e.getMessage();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return result != "";

    }



    public static Integer ConnCancelaItemComanda(String guid, Context context, SQLiteDatabase db){

        //Recupera configuração.
        String config = null;
        config = ConfiguracaoDAO.getConfiguracao(1,1, db);
        // Atributos do serviço
        String url = "http://" + config + ":8080/";
        String metodo = "getCancelaItemComanda";
        String urlServico = url + "softlinews.php?wsdl";
        String urlAcao = url + "softlinews.php#" + metodo;
        String result = "";

        SoapObject request = new SoapObject(url, metodo);

        //Permite acesso a rede na thread principal
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        /************************** variáveis ************************/
        //Recupera token de acesso do servico
        PropertyInfo propToken = new PropertyInfo();
        propToken.setName(metodo);
        propToken.setValue("SERVICE_TOKEN_PLACEHOLDER");
        propToken.setType(String.class);
        request.addProperty(propToken);

        //Identificador do item
        PropertyInfo propGuid = new PropertyInfo();
        propGuid.setName(metodo);
        propGuid.setValue(guid);
        propGuid.setType(String.class);
        request.addProperty(propGuid);


        //Criando envelope
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);

        //Chamada do HttpTransportSE com o tempo em Milisegundos que ele ira aguardar pelo processamento
        HttpTransportSE httpTransport = new HttpTransportSE(urlServico, 3500);
        //Tag XML requisição
        httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");

        try {
            httpTransport.debug = true;
            httpTransport.call(urlAcao, soapEnvelope);
            result = soapEnvelope.getResponse().toString();

        } catch (IOException e) {
            e.getMessage();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        // No reply (server unreachable or timed out) counts as 0, nothing cancelled.
        return result.equals("") ? 0 : Integer.parseInt(result);

    }



    public static boolean ConnAtualizaComandas(Context context, SQLiteDatabase db){

        //Recupera configuração.
        String config = null;
        config = ConfiguracaoDAO.getConfiguracao(1,1, db);
        // Atributos do serviço
        String url = "http://" + config + ":8080/";
        String metodo = "getComandaItens";
        String urlServico = url + "softlinews.php?wsdl";
        String urlAcao = url + "softlinews.php#" + metodo;
        String result = "";

        SoapObject request = new SoapObject(url, metodo);

        //Permite acesso a rede na thread principal
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        /************************** variáveis ************************/
        //Recupera Empresa logada
        Session session = new Session(context);
        int empresa = session.getEmpresa().get("Empresa");
        //Data da Ultima atualizacao
        String data = "";
        if(new ComandaItensDAO(context).isQtdeComandaItensPorEmpresa(empresa, db) > 0){
            data = ActionsDAO.getUltimaAtualizacao(db);
        }
        //Recupera token de acesso do servico
        PropertyInfo propToken = new PropertyInfo();
        propToken.setName(metodo);
        propToken.setValue("SERVICE_TOKEN_PLACEHOLDER");
        propToken.setType(String.class);
        request.addProperty(propToken);
        //Data da Ultima atualizacao
        PropertyInfo propData = new PropertyInfo();
        propData.setName(metodo);
        propData.setValue(data);
        propData.setType(String.class);
        request.addProperty(propData);
        //Codigo da Empresa
        PropertyInfo propCodigo = new PropertyInfo();
        propCodigo.setName(metodo);
        propCodigo.setValue(empresa);
        propCodigo.setType(String.class);
        request.addProperty(propCodigo);
        //Recupera hash do dispositivo
        DispositivosDAO dispositivosDAO = new DispositivosDAO(context);
        String hash = dispositivosDAO.getHashDispositivo();
        //Hash do dispositivo
        PropertyInfo propHash = new PropertyInfo();
        propHash.setName(metodo);
        propHash.setValue(hash);
        propHash.setType(String.class);
        request.addProperty(propHash);
        //Flag: 1 quando a empresa nao tem comandas
        ComandaDAO comandaDAO = new ComandaDAO(context);
        PropertyInfo propComandas = new PropertyInfo();
        propComandas.setName(metodo);
        if(comandaDAO.isQtdeComandaPorEmpresa(empresa, db).equals(0)){
            propComandas.setValue(1);
        }else{
            propComandas.setValue(0);
        }
        propComandas.setType(String.class);
        request.addProperty(propComandas);


        //Criando envelope
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);

        //Chamada do HttpTransportSE com o tempo em Milisegundos que ele ira aguardar pelo processamento
        HttpTransportSE httpTransport = new HttpTransportSE(urlServico, 3500);
        //Tag XML requisição
        httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");

        try {
            httpTransport.debug = true;
            httpTransport.call(urlAcao, soapEnvelope);
            result = soapEnvelope.getResponse().toString();

            if (result != null && !result.equals("")) {
                //Chama a função para tratar o XML
                XML.ler_Comanda_Itens(result, context, db);
                new ActionsDAO(context).setAtualizado(db);

            }

        } catch (IOException e) {
            e.getMessage();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return result != "";

    }


    public static boolean ConnSituacaoMesas(String data, Context context, SQLiteDatabase db){

        //Recupera configuração.
        String config = null;
        config = ConfiguracaoDAO.getConfiguracao(1,1, db);
        // Atributos do serviço
        String url = "http://" + config + ":8080/";
        String metodo = "getSituacaoMesas";
        String urlServico = url + "softlinews.php?wsdl";
        String urlAcao = url + "softlinews.php#" + metodo;
        String result = "";

        SoapObject request = new SoapObject(url, metodo);

        //Permite acesso a rede na thread principal
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        /************************** variáveis ************************/
        //Recupera Empresa logada
        Session session = new Session(context);
        int empresa = session.getEmpresa().get("Empresa");
        //Recupera token de acesso do servico
        PropertyInfo propToken = new PropertyInfo();
        propToken.setName(metodo);
        propToken.setValue("SERVICE_TOKEN_PLACEHOLDER");
        propToken.setType(String.class);
        request.addProperty(propToken);

        //Codigo da Empresa
        PropertyInfo propCodigo = new PropertyInfo();
        propCodigo.setName(metodo);
        propCodigo.setValue(empresa);
        propCodigo.setType(String.class);
        request.addProperty(propCodigo);

        //Data da Ultima atualizacao das mesas

        PropertyInfo propData = new PropertyInfo();
        propData.setName(metodo);
        propData.setValue(ActionsDAO.getUltimoAtualizaMesas(db));
        propData.setType(String.class);
        request.addProperty(propData);

        //Dados enviados
        PropertyInfo propDesc = new PropertyInfo();
        propDesc.setName(metodo);
        propDesc.setValue(data);
        propDesc.setType(String.class);
        request.addProperty(propDesc);

        //Criando envelope
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);

        //Chamada do HttpTransportSE com o tempo em Milisegundos que ele ira aguardar pelo processamento
        HttpTransportSE httpTransport = new HttpTransportSE(urlServico, 1000);
        //Tag XML requisição
        httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");

        try {
            httpTransport.debug = true;
            httpTransport.call(urlAcao, soapEnvelope);
            result = soapEnvelope.getResponse().toString();

            if (result != null ) {
                //Chama a função para tratar o XML
                XML.ler_Situacao_Mesas(result, context, db);

            }

        } catch (IOException e) {
            e.getMessage();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return result != "";

    }


    public static String ConnPedirConta(String data, Context context, SQLiteDatabase db){

        //Recupera configuração.
        String config = null;
        config = ConfiguracaoDAO.getConfiguracao(1,1, db);
        // Atributos do serviço
        String url = "http://" + config + ":8080/";
        String metodo = "getPedirConta";
        String urlServico = url + "softlinews.php?wsdl";
        String urlAcao = url + "softlinews.php#" + metodo;
        String result = "";

        SoapObject request = new SoapObject(url, metodo);

        //Permite acesso a rede na thread principal
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        /************************** variáveis ************************/
        //Recupera token de acesso do servico
        PropertyInfo propToken = new PropertyInfo();
        propToken.setName(metodo);
        propToken.setValue("SERVICE_TOKEN_PLACEHOLDER");
        propToken.setType(String.class);
        request.addProperty(propToken);
        //Dados do Pedido
        PropertyInfo propData = new PropertyInfo();
        propData.setName(metodo);
        propData.setValue(data);
        propData.setType(String.class);
        request.addProperty(propData);
        //Recupera Empresa logada
        Session session = new Session(context);
        int empresa = session.getEmpresa().get("Empresa");
        //Codigo da Empresa
        PropertyInfo propCodigo = new PropertyInfo();
        propCodigo.setName(metodo);
        propCodigo.setValue(empresa);
        propCodigo.setType(String.class);
        request.addProperty(propCodigo);
        //Recupera hash do dispositivo
        DispositivosDAO dispositivosDAO = new DispositivosDAO(context);
        String hash = dispositivosDAO.getHashDispositivo();
        //Hash do dispositivo
        PropertyInfo propHash = new PropertyInfo();
        propHash.setName(metodo);
        propHash.setValue(hash);
        propHash.setType(String.class);
        request.addProperty(propHash);

        Integer idUsuario = session.getUsuarioCodigo().get("UsuarioCodigo");
        PropertyInfo propUser = new PropertyInfo();
        propUser.setName(metodo);
        propUser.setValue(VendedoresDAO.isVendedorCodigoPorPessoa(idUsuario, db));
        propUser.setType(String.class);
        request.addProperty(propUser);

        //Criando envelope
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);

        //Chamada do HttpTransportSE com o tempo em Milisegundos que ele ira aguardar pelo processamento
        HttpTransportSE httpTransport = new HttpTransportSE(urlServico, 3500);
        //Tag XML requisição
        httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");

        try {
            httpTransport.debug = true;
            httpTransport.call(urlAcao, soapEnvelope);
            result = soapEnvelope.getResponse().toString();

        } catch (IOException e) {
            e.getMessage();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return result;

    }



    public static String ConnEnviaComandaItens(String data, Context context, SQLiteDatabase db){

        //Recupera configuração.
        String config = null;
        config = ConfiguracaoDAO.getConfiguracao(1,1, db);
        // Atributos do serviço
        String url = "http://" + config + ":8080/";
        String metodo = "getEnviaComandaItens";
        String urlServico = url + "softlinews.php?wsdl";
        String urlAcao = url + "softlinews.php#" + metodo;
        String result = "";

        SoapObject request = new SoapObject(url, metodo);

        //Permite acesso a rede na thread principal
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        /************************** variáveis ************************/
        //Recupera token de acesso do servico
        PropertyInfo propToken = new PropertyInfo();
        propToken.setName(metodo);
        propToken.setValue("SERVICE_TOKEN_PLACEHOLDER");
        propToken.setType(String.class);
        request.addProperty(propToken);
        //Dados do Pedido
        PropertyInfo propData = new PropertyInfo();
        propData.setName(metodo);
        propData.setValue(data);
        propData.setType(String.class);
        request.addProperty(propData);
        //Recupera Empresa logada
        Session session = new Session(context);
        int empresa = session.getEmpresa().get("Empresa");
        //Codigo da Empresa
        PropertyInfo propCodigo = new PropertyInfo();
        propCodigo.setName(metodo);
        propCodigo.setValue(empresa);
        propCodigo.setType(String.class);
        request.addProperty(propCodigo);

        //Criando envelope
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);

        //Chamada do HttpTransportSE com o tempo em Milisegundos que ele ira aguardar pelo processamento
        HttpTransportSE httpTransport = new HttpTransportSE(urlServico, 3500);
        //Tag XML requisição
        httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");

        try {
            httpTransport.debug = true;
            httpTransport.call(urlAcao, soapEnvelope);
            result = soapEnvelope.getResponse().toString();


        } catch (IOException e) {
            e.getMessage();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return result;

    }



    public static boolean ConnVendedores(Context context, SQLiteDatabase db){

        //Recupera configuração.
        String config = null;
        config = ConfiguracaoDAO.getConfiguracao(1,1, db);
        // Atributos do serviço
        String url = "http://" + config + ":8080/";
        String metodo = "getVendedores";
        String urlServico = url + "softlinews.php?wsdl";
        String urlAcao = url + "softlinews.php#" + metodo;
        String result = "";

        SoapObject request = new SoapObject(url, metodo);

        //Permite acesso a rede na thread principal
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        /************************** variáveis ************************/
        //Recupera token de acesso do servico
        PropertyInfo prop = new PropertyInfo();
        prop.setName(metodo);
        prop.setValue("SERVICE_TOKEN_PLACEHOLDER");
        prop.setType(String.class);
        request.addProperty(prop);

        //Criando envelope
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);

        //Chamada do HttpTransportSE com o tempo em Milisegundos que ele ira aguardar pelo processamento
        HttpTransportSE httpTransport = new HttpTransportSE(urlServico, 3500);
        //Tag XML requisição
        httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");

        try {
            httpTransport.debug = true;
            httpTransport.call(urlAcao, soapEnvelope);
            result = soapEnvelope.getResponse().toString();

            if (result != null) {
                //Chama a função para tratar o XML
                XML.ler_Vendedores(result, context, db);

            }
        } catch (IOException e) {
            e.getMessage();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        return result != "";
    }

    public static Integer ConnEnviaSituacaoMesas(String data, Context context){


        //Recupera configuração.
        DatabaseManager.initializeInstance(new DBSoftLine(context));
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String config = ConfiguracaoDAO.getConfiguracao(1,1, db);
        // Atributos do serviço
        String url = "http://" + config + ":8080/";
        String metodo = "getEnviaSituacaoMesas";
        String urlServico = url + "softlinews.php?wsdl";
        String urlAcao = url + "softlinews.php#" + metodo;
        Integer retorno = 0;

        SoapObject request = new SoapObject(url, metodo);

        //Permite acesso a rede na thread principal
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        /************************** variáveis ************************/
        //Recupera token de acesso do servico
        PropertyInfo propToken = new PropertyInfo();
        propToken.setName(metodo);
        propToken.setValue("SERVICE_TOKEN_PLACEHOLDER");
        propToken.setType(String.class);
        request.addProperty(propToken);
        //Dados enviados
        PropertyInfo propData = new PropertyInfo();
        propData.setName(metodo);
        propData.setValue(data);
        propData.setType(String.class);
        request.addProperty(propData);
        //Recupera Empresa logada
        Session session = new Session(context);
        int empresa = session.getEmpresa().get("Empresa");
        //Codigo da Empresa
        PropertyInfo propCodigo = new PropertyInfo();
        propCodigo.setName(metodo);
        propCodigo.setValue(empresa);
        propCodigo.setType(String.class);
        request.addProperty(propCodigo);

        //Criando envelope
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);

        //Chamada do HttpTransportSE com o tempo em Milisegundos que ele ira aguardar pelo processamento
        HttpTransportSE httpTransport = new HttpTransportSE(urlServico, 3500);
        //Tag XML requisição
        httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");

        try {
            httpTransport.debug = true;
            httpTransport.call(urlAcao, soapEnvelope);
            String result = soapEnvelope.getResponse().toString();

            if (result != null) {
                retorno = Integer.parseInt(result);
            }

        } catch (IOException e) {
            e.getMessage();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return retorno;

    }


    //Conecta webservice softline e recupera mesas
    public static boolean ConnMesas(Context context){


        //Recupera configuração.
        DatabaseManager.initializeInstance(new DBSoftLine(context));
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String config = ConfiguracaoDAO.getConfiguracao(1,1, db);
        // Atributos do serviço
        String url = "http://" + config + ":8080/";
        String metodo = "getMesas";
        String urlServico = url + "softlinews.php?wsdl";
        String urlAcao = url + "softlinews.php#" + metodo;
        String result = "";

        SoapObject request = new SoapObject(url, metodo);

        //Permite acesso a rede na thread principal
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        /************************** variáveis ************************/
        //Recupera token de acesso do servico
        PropertyInfo prop = new PropertyInfo();
        prop.setName(metodo);
        prop.setValue("SERVICE_TOKEN_PLACEHOLDER");
        prop.setType(String.class);
        request.addProperty(prop);

        //Criando envelope
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);

        //Chamada do HttpTransportSE com o tempo em Milisegundos que ele ira aguardar pelo processamento
        HttpTransportSE httpTransport = new HttpTransportSE(urlServico, 3500);
        //Tag XML requisição
        httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");

        try {
            httpTransport.debug = true;
            httpTransport.call(urlAcao, soapEnvelope);
            result = soapEnvelope.getResponse().toString();

            if (result != null) {
                //Chama a função para tratar o XML
                XML.ler_Mesas(result, context, db);

            }

        } catch (IOException e) {
            e.getMessage();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return result != "";

    }

    //Conecta webservice softline e recupera usuarios
    public static boolean ConnUsuarios(Context context){


        //Recupera configuração.
        DatabaseManager.initializeInstance(new DBSoftLine(context));
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String config = ConfiguracaoDAO.getConfiguracao(1, 1, db);
        // Atributos do serviço
        String url = "http://" + config + ":8080/";
        String metodo = "getUsuarios";
        String urlServico = url + "softlinews.php?wsdl";
        String urlAcao = url + "softlinews.php#" + metodo;
        String result = "";

        SoapObject request = new SoapObject(url, metodo);

        //Permite acesso a rede na thread principal
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        /************************** variáveis ************************/
        //Recupera token de acesso do servico
        PropertyInfo prop = new PropertyInfo();
        prop.setName(metodo);
        prop.setValue("SERVICE_TOKEN_PLACEHOLDER");
        prop.setType(String.class);
        request.addProperty(prop);

        //Criando envelope
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);

        //Chamada do HttpTransportSE com o tempo em Milisegundos que ele ira aguardar pelo processamento
        HttpTransportSE httpTransport = new HttpTransportSE(urlServico, 3500);
        //Tag XML requisição
        httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");

        try {
            httpTransport.debug = true;
            httpTransport.call(urlAcao, soapEnvelope);
            result = soapEnvelope.getResponse().toString();

            if (result != null) {
                //Chama a função para tratar o XML
                XML.ler_Usuarios(result, context, db);

            }

        } catch (IOException e) {
            e.getMessage();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return result != "";

    }

    //Conecta webservice softline e recupera Produtos
    public static boolean ConnProdutos(Integer grupo, Integer subgrupo, String produtos, Context context){


        //Recupera configuração.
        DatabaseManager.initializeInstance(new DBSoftLine(context));
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String config = ConfiguracaoDAO.getConfiguracao(1,1, db);
        // Atributos do serviço
        String url = "http://" + config + ":8080/";
        String metodo = "getProdutos";
        String urlServico = url + "softlinews.php?wsdl";
        String urlAcao = url + "softlinews.php#" + metodo;
        String result = "";

        SoapObject request = new SoapObject(url, metodo);

        //Permite acesso a rede na thread principal
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        /************************** variáveis ************************/
        //Recupera token de acesso do servico
        PropertyInfo propToken = new PropertyInfo();
        propToken.setName(metodo);
        propToken.setValue("SERVICE_TOKEN_PLACEHOLDER");
        propToken.setType(String.class);
        request.addProperty(propToken);
        //Grupo de Produtos
        PropertyInfo propGrupo = new PropertyInfo();
        propGrupo.setName(metodo);
        propGrupo.setValue(grupo);
        propGrupo.setType(String.class);
        request.addProperty(propGrupo);
        //SubGrupo de Produtos
        PropertyInfo propSubGrupo = new PropertyInfo();
        propSubGrupo.setName(metodo);
        propSubGrupo.setValue(subgrupo);
        propSubGrupo.setType(String.class);
        request.addProperty(propSubGrupo);
        //Recupera Empresa logada
        Session session = new Session(context);
        int empresa = session.getEmpresa().get("Empresa");
        //Codigo da Empresa
        PropertyInfo propCodigo = new PropertyInfo();
        propCodigo.setName(metodo);
        propCodigo.setValue(empresa);
        propCodigo.setType(String.class);
        request.addProperty(propCodigo);
        //Produtos
        PropertyInfo propProdutos = new PropertyInfo();
        propProdutos.setName(metodo);
        propProdutos.setValue(produtos);
        propProdutos.setType(String.class);
        request.addProperty(propProdutos);


        //Criando envelope
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);

        //Chamada do HttpTransportSE com o tempo em Milisegundos que ele ira aguardar pelo processamento
        HttpTransportSE httpTransport = new HttpTransportSE(urlServico, 3500);
        //Tag XML requisição
        httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");

        try {
            httpTransport.debug = true;
            httpTransport.call(urlAcao, soapEnvelope);
            result = soapEnvelope.getResponse().toString();

            if (result != null) {
                //Chama a função para tratar o XML
                XML.ler_Produtos(result, context, db);

            }

        } catch (IOException e) {
            e.getMessage();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return result != "";

    }


    //Conecta webservice softline e recupera Demanda
    public static boolean ConnDemanda(String cliente, Integer mesa, String dataset, Context context){


        //Recupera configuração.
        DatabaseManager.initializeInstance(new DBSoftLine(context));
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String config = ConfiguracaoDAO.getConfiguracao(1,1, db);
        // Atributos do serviço
        String url = "http://" + config + ":8080/";
        String metodo = "getDemanda";
        String urlServico = url + "softlinews.php?wsdl";
        String urlAcao = url + "softlinews.php#" + metodo;
        String result = "";

        SoapObject request = new SoapObject(url, metodo);

        //Permite acesso a rede na thread principal
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        /************************** variáveis ************************/
        //Recupera token de acesso do servico
        PropertyInfo propToken = new PropertyInfo();
        propToken.setName(metodo);
        propToken.setValue("SERVICE_TOKEN_PLACEHOLDER");
        propToken.setType(String.class);
        request.addProperty(propToken);
        //Codigo do Cliente
        PropertyInfo propCliente = new PropertyInfo();
        propCliente.setName(metodo);
        propCliente.setValue(cliente);
        propCliente.setType(String.class);
        request.addProperty(propCliente);
        //Codigo da Mesa
        PropertyInfo propMesas = new PropertyInfo();
        propMesas.setName(metodo);
        propMesas.setValue(mesa);
        propMesas.setType(String.class);
        request.addProperty(propMesas);
        //Recupera Empresa logada
        Session session = new Session(context);
        int empresa = session.getEmpresa().get("Empresa");
        //Codigo da Empresa
        PropertyInfo propCodigo = new PropertyInfo();
        propCodigo.setName(metodo);
        propCodigo.setValue(empresa);
        propCodigo.setType(String.class);
        request.addProperty(propCodigo);
        //Data set
        PropertyInfo propDataSet = new PropertyInfo();
        propDataSet.setName(metodo);
        propDataSet.setValue(dataset);
        propDataSet.setType(String.class);
        request.addProperty(propDataSet);


        //Criando envelope
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);

        //Chamada do HttpTransportSE com o tempo em Milisegundos que ele ira aguardar pelo processamento
        HttpTransportSE httpTransport = new HttpTransportSE(urlServico, 3500);
        //Tag XML requisição
        httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");

        try {
            httpTransport.debug = true;
            httpTransport.call(urlAcao, soapEnvelope);
            result = soapEnvelope.getResponse().toString();

            if (result != null) {
                //Chama a função para tratar o XML
                XML.ler_Demanda(result, context, db);

            }

        } catch (IOException e) {
            e.getMessage();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return result != "";

    }

    //Conecta webservice softline e recupera EMPRESAS
    public static boolean ConnEmpresas(Context context){


        //Recupera configuração.
        DatabaseManager.initializeInstance(new DBSoftLine(context));
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String config = ConfiguracaoDAO.getConfiguracao(1,1, db);
        // Atributos do serviço
        String url = "http://" + config + ":8080/";
        String metodo = "getEmpresas";
        String urlServico = url + "softlinews.php?wsdl";
        String urlAcao = url + "softlinews.php#" + metodo;
        String result = "";

        SoapObject request = new SoapObject(url, metodo);

        //Permite acesso a rede na thread principal
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        /************************** variáveis ************************/
        //Recupera token de acesso do servico
        PropertyInfo prop = new PropertyInfo();
        prop.setName(metodo);
        prop.setValue("SERVICE_TOKEN_PLACEHOLDER");
        prop.setType(String.class);
        request.addProperty(prop);

        //Criando envelope
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);

        //Chamada do HttpTransportSE com o tempo em Milisegundos que ele ira aguardar pelo processamento
        HttpTransportSE httpTransport = new HttpTransportSE(urlServico, 3500);
        //Tag XML requisição
        httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");

        try {
            httpTransport.debug = true;
            httpTransport.call(urlAcao, soapEnvelope);
            result = soapEnvelope.getResponse().toString();

            if (result != null) {
                //Chama a função para tratar o XML
                XML.ler_Empresas(result, context, db);

            }

        } catch (IOException e) {
            e.getMessage();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return result != "";

    }


    //Conecta webservice softline e recupera GRUPO
    public static boolean ConnGrupos(Context context){


        //Recupera configuração.
        DatabaseManager.initializeInstance(new DBSoftLine(context));
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String config = ConfiguracaoDAO.getConfiguracao(1,1, db);
        // Atributos do serviço
        String url = "http://" + config + ":8080/";
        String metodo = "getGrupos";
        String urlServico = url + "softlinews.php?wsdl";
        String urlAcao = url + "softlinews.php#" + metodo;
        String result = "";

        SoapObject request = new SoapObject(url, metodo);

        //Permite acesso a rede na thread principal
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        /************************** variáveis ************************/
        //Recupera token de acesso do servico
        PropertyInfo prop = new PropertyInfo();
        prop.setName(metodo);
        prop.setValue("SERVICE_TOKEN_PLACEHOLDER");
        prop.setType(String.class);
        request.addProperty(prop);

        //Criando envelope
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);

        //Chamada do HttpTransportSE com o tempo em Milisegundos que ele ira aguardar pelo processamento
        HttpTransportSE httpTransport = new HttpTransportSE(urlServico, 3500);
        //Tag XML requisição
        httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");

        try {
            httpTransport.debug = true;
            httpTransport.call(urlAcao, soapEnvelope);
            result = soapEnvelope.getResponse().toString();

            if (result != null) {
                //Chama a função para tratar o XML
                XML.ler_Grupos(result, context, db);

            }

        } catch (IOException e) {
            e.getMessage();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return result != "";

    }


    //Conecta webservice softline e recupera SUBGRUPOS
    public static boolean ConnSubGrupos(Context context){


        //Recupera configuração.
        DatabaseManager.initializeInstance(new DBSoftLine(context));
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String config = ConfiguracaoDAO.getConfiguracao(1,1, db);
        // Atributos do serviço
        String url = "http://" + config + ":8080/";
        String metodo = "getSubGrupos";
        String urlServico = url + "softlinews.php?wsdl";
        String urlAcao = url + "softlinews.php#" + metodo;
        String result = "";

        SoapObject request = new SoapObject(url, metodo);

        //Permite acesso a rede na thread principal
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        /************************** variáveis ************************/
        //Recupera token de acesso do servico
        PropertyInfo prop = new PropertyInfo();
        prop.setName(metodo);
        prop.setValue("SERVICE_TOKEN_PLACEHOLDER");
        prop.setType(String.class);
        request.addProperty(prop);

        //Criando envelope
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);

        //Chamada do HttpTransportSE com o tempo em Milisegundos que ele ira aguardar pelo processamento
        HttpTransportSE httpTransport = new HttpTransportSE(urlServico, 3500);
        //Tag XML requisição
        httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");

        try {
            httpTransport.debug = true;
            httpTransport.call(urlAcao, soapEnvelope);
            result = soapEnvelope.getResponse().toString();

            if (result != null) {
                //Chama a função para tratar o XML
                XML.ler_SubGrupos(result, context, db);

            }

        } catch (IOException e) {
            e.getMessage();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return result != "";

    }


    public static String ConnConectividade(SQLiteDatabase db){

        //Recupera configuração.
        String config = "";
        config = ConfiguracaoDAO.getConfiguracao(1,1, db);
        // Atributos do serviço
        String url = "http://" + config + ":8080/";
        String metodo = "getTesteConectividade";
        String urlServico = url + "softlinews.php?wsdl";
        String urlAcao = url + "softlinews.php#" + metodo;
        String result = "0";

        SoapObject request = new SoapObject(url, metodo);

        //Permite acesso a rede na thread principal
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        //Recupera token de acesso do servico
        PropertyInfo prop = new PropertyInfo();
        prop.setName(metodo);
        prop.setValue("SERVICE_TOKEN_PLACEHOLDER");
        prop.setType(String.class);
        request.addProperty(prop);

        //Criando envelope
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);

        //Chamada do HttpTransportSE com o tempo em Milisegundos que ele ira aguardar pelo processamento
        HttpTransportSE httpTransport = new HttpTransportSE(urlServico,0);
        //Tag XML requisição
        httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");

        try {
            httpTransport.debug = true;
            httpTransport.call(urlAcao, soapEnvelope);
            String resposta = soapEnvelope.getResponse().toString();

            if (resposta != null) {
            //Chama a função para tratar o XML
                result = XML.ler_Conectividade(resposta);

            }

        }  catch (IOException e) {
            try {
                throw new IOException("Erro: Serviço não disponível");
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return result;

    }



    public static boolean ConnLocalizacao(String local, Context context, SQLiteDatabase db){

        //Recupera configuração.
        String config = null;
        config = ConfiguracaoDAO.getConfiguracao(1,1, db);
        // Atributos do serviço
        String url = "http://" + config + ":8080/";
        String metodo = "getEnviaLocalizacao";
        String urlServico = url + "softlinews.php?wsdl";
        String urlAcao = url + "softlinews.php#" + metodo;
        String result = "";

        SoapObject request = new SoapObject(url, metodo);

        //Permite acesso a rede na thread principal
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        /************************** variáveis ************************/
        //Recupera token de acesso do servico
        PropertyInfo propToken = new PropertyInfo();
        propToken.setName(metodo);
        propToken.setValue("SERVICE_TOKEN_PLACEHOLDER");
        propToken.setType(String.class);
        request.addProperty(propToken);
        //Localizacao
        PropertyInfo propLocal = new PropertyInfo();
        propLocal.setName(metodo);
        propLocal.setValue(local);
        propLocal.setType(String.class);
        request.addProperty(propLocal);
        //Recupera Empresa logada
        Session session = new Session(context);
        int empresa = session.getEmpresa().get("Empresa");
        //Codigo da Empresa
        PropertyInfo propCodigo = new PropertyInfo();
        propCodigo.setName(metodo);
        propCodigo.setValue(empresa);
        propCodigo.setType(String.class);
        request.addProperty(propCodigo);

        //Criando envelope
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);

        //Chamada do HttpTransportSE com o tempo em Milisegundos que ele ira aguardar pelo processamento
        HttpTransportSE httpTransport = new HttpTransportSE(urlServico, 3500);
        //Tag XML requisição
        httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");

        try {
            httpTransport.debug = true;
            httpTransport.call(urlAcao, soapEnvelope);
            result = soapEnvelope.getResponse().toString();


        } catch (IOException e) {
            e.getMessage();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return result != "";

    }


    public static boolean ConnDispositivosPermissoes(Context context, SQLiteDatabase db){

        //Recupera configuração.
        String config = null;
        config = ConfiguracaoDAO.getConfiguracao(1,1, db);
        // Atributos do serviço
        String url = "http://" + config + ":8080/";
        String metodo = "getDispositivosPermissoes";
        String urlServico = url + "softlinews.php?wsdl";
        String urlAcao = url + "softlinews.php#" + metodo;
        String result = "";

        SoapObject request = new SoapObject(url, metodo);

        //Permite acesso a rede na thread principal
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        /************************** variáveis ************************/
        //Recupera Empresa logada
        Session session = new Session(context);
        int empresa = (Integer) session.getEmpresa().get("Empresa");
        //Recupera token de acesso do servico
        PropertyInfo propToken = new PropertyInfo();
        propToken.setName(metodo);
        propToken.setValue("SERVICE_TOKEN_PLACEHOLDER");
        propToken.setType(String.class);
        request.addProperty(propToken);
        //Codigo da Empresa
        PropertyInfo propCodigo = new PropertyInfo();
        propCodigo.setName(metodo);
        propCodigo.setValue(empresa);
        propCodigo.setType(String.class);
        request.addProperty(propCodigo);

        //Recupera hash do dispositivo
        DispositivosDAO dispositivosDAO = new DispositivosDAO(context);
        String hash = dispositivosDAO.getHashDispositivo();
        //Hash do dispositivo
        PropertyInfo propHash = new PropertyInfo();
        propHash.setName(metodo);
        propHash.setValue(hash);
        propHash.setType(String.class);
        request.addProperty(propHash);


        //Criando envelope
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);

        //Chamada do HttpTransportSE com o tempo em Milisegundos que ele ira aguardar pelo processamento
        HttpTransportSE httpTransport = new HttpTransportSE(urlServico, 3500);
        //Tag XML requisição
        httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");

        try {
            httpTransport.debug = true;
            httpTransport.call(urlAcao, soapEnvelope);
            result = soapEnvelope.getResponse().toString();

            if (result != null) {
                //Chama a função para tratar o XML
                XML.ler_DispositivosPermissoes(result, context,db);

            }

        } catch (IOException e) {
            e.getMessage();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return result != "";

    }


}
