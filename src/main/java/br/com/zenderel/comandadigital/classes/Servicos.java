/*
 * Starts, stops and checks Android services named by action strings, and posts notifications with
 * an optional tone. Every start, stop and running check first turns the action into an explicit
 * intent through createExplicitFromImplicitIntent. That method asks the PackageManager for the one
 * service that declares the action. isServicoRodando compares the resolved class name with the
 * running services, and the start methods call it first, so a running service is stopped and then
 * started again. iniciarTodosServico and pararTodosServico apply the same pattern to a fixed list
 * of actions. No state is kept between calls; the Activity passed in supplies every system
 * service.
 */
package br.com.zenderel.comandadigital.classes;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.ToneGenerator;

import br.com.zenderel.comandadigital.R;

import java.util.List;

public class Servicos implements Runnable{

    public Servicos() { }

    /**
     * Restarts the service for nomeServico. If it is running it is stopped first, so startService
     * reaches a fresh instance instead of only sending another start to the live one. The action
     * is resolved anew for each call, and the resolved intent is null when zero or several
     * services declare it.
     */
    public void iniciarServico(String nomeServico, Activity activity) {
        if (isServicoRodando(nomeServico, activity)) {
            activity.stopService(createExplicitFromImplicitIntent(activity, new Intent(nomeServico)));
        }

        activity.startService(createExplicitFromImplicitIntent(activity, new Intent(nomeServico)));
    }

    /**
     * Sends a stop only when isServicoRodando reports the service running; otherwise nothing
     * happens.
     */
    public void pararServico(String nomeServico, Activity activity){
        if (isServicoRodando(nomeServico, activity)) {
            activity.stopService(createExplicitFromImplicitIntent(activity, new Intent(nomeServico)));
        }
    }

    /**
     * Restarts the ten services in this fixed order, each one stopped first if running.
     */
    public void iniciarTodosServico(Activity activity){

        // Atualiza Comanda
        if (isServicoRodando("ATUALIZA_COMANDAS_WS", activity)) {
            // Each block below repeats the stop-if-running then start pattern of iniciarServico.
            // Adding a service means copying one block here and adding its stop to
            // pararTodosServico.
            activity.stopService(createExplicitFromImplicitIntent(activity, new Intent("ATUALIZA_COMANDAS_WS")));
        }

        activity.startService(createExplicitFromImplicitIntent(activity, new Intent("ATUALIZA_COMANDAS_WS")));

        // Atualiza a situação da Comanda
        if (isServicoRodando("ATUALIZA_SITUACAO_COMANDAS_WS", activity)) {
            activity.stopService(createExplicitFromImplicitIntent(activity, new Intent("ATUALIZA_SITUACAO_COMANDAS_WS")));
        }

        activity.startService(createExplicitFromImplicitIntent(activity, new Intent("ATUALIZA_SITUACAO_COMANDAS_WS")));

        // Pedir a conta
        if (isServicoRodando("PEDIR_CONTA_WS", activity)) {
            activity.stopService(createExplicitFromImplicitIntent(activity, new Intent("PEDIR_CONTA_WS")));
        }

        activity.startService(createExplicitFromImplicitIntent(activity, new Intent("PEDIR_CONTA_WS")));

        // Listar Comandas
        if (isServicoRodando("COMANDAS_WS", activity)) {
            activity.stopService(createExplicitFromImplicitIntent(activity, new Intent("COMANDAS_WS")));
        }

        activity.startService(createExplicitFromImplicitIntent(activity, new Intent("COMANDAS_WS")));

        //Localização
        if (isServicoRodando("LOCALIZACAO_WS", activity)) {
            activity.stopService(createExplicitFromImplicitIntent(activity, new Intent("LOCALIZACAO_WS")));
        }

        activity.startService(createExplicitFromImplicitIntent(activity, new Intent("LOCALIZACAO_WS")));

        //Cancela Comanda
        if (isServicoRodando("COMANDAS_CANCELA_WS", activity)) {
            activity.stopService(createExplicitFromImplicitIntent(activity, new Intent("COMANDAS_CANCELA_WS")));
        }

        activity.startService(createExplicitFromImplicitIntent(activity, new Intent("COMANDAS_CANCELA_WS")));

        //Descrição Itens Cancelado
        if (isServicoRodando("ATUALIZA_ITENS_CANCELADO_WS", activity)) {
            activity.stopService(createExplicitFromImplicitIntent(activity, new Intent("ATUALIZA_ITENS_CANCELADO_WS")));
        }

        activity.startService(createExplicitFromImplicitIntent(activity, new Intent("ATUALIZA_ITENS_CANCELADO_WS")));

        //Confirma a Comanda
        if (isServicoRodando("COMMIT_COMANDA_WS", activity)) {
            activity.stopService(createExplicitFromImplicitIntent(activity, new Intent("COMMIT_COMANDA_WS")));
        }

        activity.startService(createExplicitFromImplicitIntent(activity, new Intent("COMMIT_COMANDA_WS")));

        //Pagamento Parcial
        if (isServicoRodando("PAGAMENTO_PARCIAL_WS", activity)) {
            activity.stopService(createExplicitFromImplicitIntent(activity, new Intent("PAGAMENTO_PARCIAL_WS")));
        }

        activity.startService(createExplicitFromImplicitIntent(activity, new Intent("PAGAMENTO_PARCIAL_WS")));

        //Atualiza Produtos
        if (isServicoRodando("ATUALIZA_PRODUTOS_WS", activity)) {
            activity.stopService(createExplicitFromImplicitIntent(activity, new Intent("ATUALIZA_PRODUTOS_WS")));
        }

        activity.startService(createExplicitFromImplicitIntent(activity, new Intent("ATUALIZA_PRODUTOS_WS")));

    }

    /**
     * Stops everything iniciarTodosServico starts. Services that are not
     * running are skipped.
     */
    public void pararTodosServico(Activity activity){
        // Atualiza Comanda
        if (isServicoRodando("ATUALIZA_COMANDAS_WS", activity)) {
            activity.stopService(createExplicitFromImplicitIntent(activity, new Intent("ATUALIZA_COMANDAS_WS")));
        }

        // Atualiza a situação da Comanda
        if (isServicoRodando("ATUALIZA_SITUACAO_COMANDAS_WS", activity)) {
            activity.stopService(createExplicitFromImplicitIntent(activity, new Intent("ATUALIZA_SITUACAO_COMANDAS_WS")));
        }

        // Pedir a conta
        if (isServicoRodando("PEDIR_CONTA_WS", activity)) {
            activity.stopService(createExplicitFromImplicitIntent(activity, new Intent("PEDIR_CONTA_WS")));
        }

        // Listar comandas
        if (isServicoRodando("COMANDAS_WS", activity)) {
            activity.stopService(createExplicitFromImplicitIntent(activity, new Intent("COMANDAS_WS")));
        }

        //Localização
        if (isServicoRodando("LOCALIZACAO_WS", activity)) {
            activity.stopService(createExplicitFromImplicitIntent(activity, new Intent("LOCALIZACAO_WS")));
        }

        //Cancela Comanda
        if (isServicoRodando("COMANDAS_CANCELA_WS", activity)) {
            activity.stopService(createExplicitFromImplicitIntent(activity, new Intent("COMANDAS_CANCELA_WS")));
        }

        //Descrição Itens Cancelado
        if (isServicoRodando("ATUALIZA_ITENS_CANCELADO_WS", activity)) {
            activity.stopService(createExplicitFromImplicitIntent(activity, new Intent("ATUALIZA_ITENS_CANCELADO_WS")));
        }

        // Products are stopped here before COMMIT_COMANDA_WS and PAGAMENTO_PARCIAL_WS, unlike the
        // start order. Each stop is independent of the others, so the order only decides which
        // service goes down first.
        if (isServicoRodando("ATUALIZA_PRODUTOS_WS", activity)) {
            activity.stopService(createExplicitFromImplicitIntent(activity, new Intent("ATUALIZA_PRODUTOS_WS")));
        }

        //Confirma a Comanda
        if (isServicoRodando("COMMIT_COMANDA_WS", activity)) {
            activity.stopService(createExplicitFromImplicitIntent(activity, new Intent("COMMIT_COMANDA_WS")));
        }

        //Pagamento Parcial
        if (isServicoRodando("PAGAMENTO_PARCIAL_WS", activity)) {
            activity.stopService(createExplicitFromImplicitIntent(activity, new Intent("PAGAMENTO_PARCIAL_WS")));
        }


    }

    /**
     * True only when some running service is the class that handles the action nomeServico.
     * Integer.MAX_VALUE asks for the whole list. Any exception, such as a null manager or an action
     * no service handles, makes the answer false.
     */
    public boolean isServicoRodando(String nomeServico, Activity activity) {
        // Stays false unless a match is found; the loop does not break on a match, so the whole
        // list is scanned.
        boolean servicoRodando = false;
        try {
            ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                // The action is resolved again for every running service, and only class names are
                // compared, not package names.
                if (createExplicitFromImplicitIntent(activity, new Intent(nomeServico)).getComponent().getClassName().equals(service.service.getClassName())) {
                    servicoRodando = true;
                }
            }

            return servicoRodando;
        } catch (Exception erro) {

        }
        return servicoRodando;
    }

    /**
     * Resolves implicitIntent to the single service that declares it and returns a copy with that
     * component set. Zero matches or more than one give null, so callers must handle a null
     * result. The copy keeps the action and extras of the original.
     */
    public static Intent convertImplicitIntentToExplicitIntent(Context context, Intent implicitIntent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> servicesInfo = pm.queryIntentServices(implicitIntent, 0);

        if (servicesInfo == null || servicesInfo.size() != 1) {
            return null;
        }

        ResolveInfo serviceInfo = servicesInfo.get(0);
        ComponentName component = new ComponentName(serviceInfo.serviceInfo.packageName,
                serviceInfo.serviceInfo.name);

        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);

        return explicitIntent;
    }

    /**
     * Same resolution as convertImplicitIntentToExplicitIntent, and the one the rest of this class
     * calls. Exactly one matching service yields an explicit copy; anything else yields null.
     * Example: an action declared by two services returns null.
     */
    public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfo = packageManager.queryIntentServices(implicitIntent, 0);

        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }
        ResolveInfo serviceInfo = resolveInfo.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);
        Intent explicitIntent = new Intent(implicitIntent);

        explicitIntent.setComponent(component);

        return explicitIntent;
    }

    /**
     * Posts a notification titled msgNotificacao with nomeApp as its text, then may play a tone
     * chosen by somAtivo. The tone starts when this method runs, whether or not the notification
     * is shown.
     */
    public void Notificacao(String msgNotificacao, String nomeApp, int somAtivo, Context ctx){
        NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification  = new Notification.Builder(ctx)
                .setContentTitle(msgNotificacao)
                .setContentText(nomeApp)
                .setSmallIcon(R.drawable.ic_logo_notifica)
                .build();

        // Pattern in milliseconds: wait 100, vibrate 2000, pause 1000, vibrate 2000.
        notification.vibrate = new long[] { 100, 2000, 1000, 2000 };

        ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 2000);
        // Tom tocado conforme o tipo de som informado
        switch (somAtivo){
            // Values other than 1, 2 and 3, such as 0, play no tone.
            case 1:
                toneGenerator.startTone(ToneGenerator.TONE_CDMA_ALERT_AUTOREDIAL_LITE,2000);
                break;
            // Both tones are started back to back without waiting between them.
            case 2:
                toneGenerator.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD,800);
                toneGenerator.startTone(ToneGenerator.TONE_CDMA_CONFIRM,800);
                break;
            case 3:
                toneGenerator.startTone(ToneGenerator.TONE_CDMA_CONFIRM,800);
                break;
        }

        // Math.random() lies in [0, 1), so rounding yields only 0 or 1. A notification posted with
        // an id already on screen replaces that one.
        int notificationId = (int) Math.round(Math.random());

        mNotificationManager.notify(notificationId, notification);
    }

    @Override
    public void run() {

    }

}
