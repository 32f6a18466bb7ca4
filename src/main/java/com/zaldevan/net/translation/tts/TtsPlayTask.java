/*
 * Downloads spoken audio for a text from Google's text-to-speech endpoint into a local file and
 * plays it. Construction shows a loading dialog and creates a Handler. doInBackground takes the
 * file name, language and text, tries the download, and posts message 1 on success or 0 on failure
 * to that handler. The handler closes the dialog and, for 0, shows an error dialog. After a
 * successful download the saved file is played with a MediaPlayer on the background thread. The
 * domain is chosen from the device's country with the same mapping as for translation.
 */
package com.zaldevan.net.translation.tts;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.zaldevan.net.translation.R;
import com.zaldevan.net.translation.dialog.SweetAlertDialog;
import com.zaldevan.net.translation.dialogs.LoadingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class TtsPlayTask extends AsyncTask<String,Integer,Long>
{
  /**
   * Name of the audio file inside the app files folder; replaced by the first argument given to
   * execute.
   */
  private String fileName = "tts.ecmp3";
  private String language ="";
  private String text ="";
  private Context context;
  private LoadingDialog dialog = null;
  private String audioUrl = null;
  private String baseUrl = "http://translate.google.com/translate_tts?ie=UTF-8&q=好&tl=zh&client=cn-ob";
  private MediaPlayer player;


  /**
   * Shows the loading dialog immediately, before execute is called; if creating it fails the error
   * is printed and dialog stays null.
   */
  public TtsPlayTask(Context context){
    this.context = context;
    String content = context.getString(R.string.lng_loading);
    try{
      dialog = new LoadingDialog(context,content, R.drawable.img_loading);
      dialog.show();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }

  }

  /**
   * A Handler created without a Looper argument binds to the thread that constructs the task, so
   * the dialog calls below run there rather than on the download thread. Message 1 means the audio
   * is ready; message 0 means no attempt succeeded.
   */
  Handler handler = new Handler(){
    public void handleMessage(Message msg){
      super.handleMessage(msg);
      switch(msg.what){
        case 0:
        {
          dialog.cancel();
          showErrorDialog();
          break;
        }
        case 1:
        {
          dialog.cancel();
          break;
        }
      }
    }
  };

  /**
   * Returns true only when the server answers 200 and the whole body has been copied into the
   * file; any other status, a malformed URL or an I/O error gives false.
   */
  private boolean downloadAudio(){
    OutputStream out = null;
    HttpURLConnection conn = null;
    try
    {
      this.audioUrl = this.buildUrl();

      URL url = new URL(this.audioUrl);
      conn = (HttpURLConnection) url.openConnection();
      conn.setRequestMethod("GET");

      conn.setReadTimeout(15000);

      conn.setConnectTimeout(15000);
      conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2272.89 Safari/537.36" );
      int code = conn.getResponseCode();
      if (code == HttpURLConnection.HTTP_OK)
      {
        InputStream in = conn.getInputStream();
        File tmpFolder = new File("/data/data/com.zaldevan.net.nlrotranslation/files/");
        if (!tmpFolder.exists())
          tmpFolder.mkdir();

        // An existing file with this name is deleted and recreated, so each download replaces the
        // previous audio rather than appending to it.
        File outputFile = new File("/data/data/com.zaldevan.net.nlrotranslation/files/"+this.fileName);
        if (outputFile.exists())
          outputFile.delete();
        if(!outputFile.exists())
          outputFile.createNewFile();
        out = new FileOutputStream(outputFile);
        byte[] buffer = new byte[2048];
        int len;
        while ((len = in.read(buffer)) != -1)
          out.write(buffer, 0, len);
        out.flush();
        return true;
      }
      else
        return false;
    }
    catch (MalformedURLException e)
    {
      e.printStackTrace();
      return false;
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
      return false;
    }
    finally
    {
      // Disconnecting also closes the response stream.
      if (conn != null)
        conn.disconnect();
      // out is still null when no file was written; the failure then yields false
      try
      {
        out.close();
      }
      catch (Exception ex){
        ex.printStackTrace();
        return false;
      }
    }
  }

  private boolean tryFirstFallback(){
    return false;
  }

  private boolean trySecondFallback(){
    return false;
  }

  /**
   * prepare runs synchronously here, and the completion listener releases the player when playback
   * ends. On any failure the player is released and the stream closed so neither stays open.
   */
  private void playAudio(){
    FileInputStream fis = null;
    try
    {
      player = new MediaPlayer();
      fis = new FileInputStream("/data/data/com.zaldevan.net.nlrotranslation/files/"+this.fileName);
      player.setDataSource(fis.getFD());
      player.prepare();
      player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
          mp.release();
        }
      });
      player.start();
      fis.close();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      if (player != null)
        player.release();
      try
      {
        if (fis != null)
          fis.close();
      }
      catch (IOException e){
        e.printStackTrace();
      }
    }
  }

  /**
   * Uses the current network's country and falls back to the SIM country when that is null or
   * blank.
   */
  public String getCountryCode(Context context){
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    String countryCode = tm.getNetworkCountryIso();
    if (countryCode == null || "".equals(countryCode.trim())){
      countryCode = tm.getSimCountryIso();
    }
    return countryCode;
  }

  @Override
  protected Long doInBackground(String... params)
  {
    fileName = params[0];
    language = params[1];
    text = params[2];

    boolean success = this.downloadAudio();
    if (success){
      // The loading dialog is dismissed through the handler before playback starts; playAudio then
      // runs on this background thread.
      handler.sendEmptyMessage(1);
      playAudio();
    }
    else{
      boolean successFirstFallback = this.tryFirstFallback();
      if (successFirstFallback){
        handler.sendEmptyMessage(1);
        playAudio();
      }
      else
      {
        boolean successSecondFallback = this.trySecondFallback();
        if (successSecondFallback) {
          handler.sendEmptyMessage(1);
          playAudio();
        }
        else
          handler.sendEmptyMessage(0);
      }
    }

    return null;
  }

  /**
   * For example a network reporting "sg" yields google.com.sg; a blank code or any unlisted
   * country yields google.com.
   */
  public String getGoogleDomain (){
    String countryCode = getCountryCode(context);
    String domain = "google.com";
    if ( countryCode!=null && !countryCode.trim().equals("") ){
      countryCode = countryCode.toUpperCase().trim();
      if ( "CN".equals(countryCode) ){
        domain = "google.com";
      }
      if ( "TW".equals(countryCode) ){
        domain = "google.com.tw";
      }
      if ( "HK".equals(countryCode) ){
        domain = "google.com.hk";
      }
      if ( "MO".equals(countryCode) ){
        domain = "google.com.hk";
      }
      if ( "SG".equals(countryCode) ){
        domain = "google.com.sg";
      }
      if ( "MY".equals(countryCode) ){
        domain = "google.com.my";
      }
      if ( "FR".equals(countryCode) ) {
        domain = "google.fr";
      }
    }
    else{
      return "google.com";
    }
    return domain;
  }

  public String buildUrl(){
    String domain = this.getGoogleDomain();
    String url = null;
    try
    {
      url = "http://translate." + domain + "/translate_tts?ie=UTF-8&q=" + URLEncoder.encode(this.text, "UTF-8") + "&tl=" + this.language + "&client=tw-ob";

    }
    catch (UnsupportedEncodingException ex)
    {
      ex.printStackTrace();
    }
    return url;
  }

  /**
   * Called only from the handler's failure branch; both click listeners are empty.
   */
  private void showErrorDialog(){
    showDialog(SweetAlertDialog.ERROR_TYPE,null,this.context.getString(R.string.errTitle),this.context.getString(R.string.lng_error),true,true,new SweetAlertDialog.OnSweetClickListener() {

      @Override
      public void onClick(SweetAlertDialog sweetAlertDialog) {

      }
    },
            new SweetAlertDialog.OnSweetClickListener() {

              @Override
              public void onClick(SweetAlertDialog sweetAlertDialog) {

              }
            });
  }

  /**
   * Applies the alert type, button texts, cancel button and content visibility, title and
   * listeners to a new dialog, then shows it; the cancel text may be null, as showErrorDialog
   * passes it.
   */
  public void showDialog(int alertType,String strCancelText,String strConfirmText,String strTitle,boolean showCancel,boolean showContent,SweetAlertDialog.OnSweetClickListener cancelClickListener,SweetAlertDialog.OnSweetClickListener confirmClickListener){
    SweetAlertDialog sd = new SweetAlertDialog(this.context);
    sd.changeAlertType(alertType);
    sd.setCancelText(strCancelText);
    sd.showCancelButton(showCancel);
    sd.setConfirmText(strConfirmText);
    sd.setTitleText(strTitle);
    sd.showContentText(showContent);
    sd.setCancelClickListener(cancelClickListener);
    sd.setConfirmClickListener(confirmClickListener);
    sd.show();
  }


}
