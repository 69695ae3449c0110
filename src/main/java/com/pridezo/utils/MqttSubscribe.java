/*
 * Opens an MQTT connection to a fixed broker, subscribes to one topic and forwards each message
 * payload to an Android Handler. One static client is shared. doTest first drops any previous
 * client, then builds a new one with in-memory persistence, sets the callback, connects and
 * subscribes, so the callback is in place before any message can arrive. disconnect can also be
 * called alone to drop the current client.
 */
package com.pridezo.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttTopic;
import org.eclipse.paho.client.mqttv3.internal.MemoryPersistence;

public class MqttSubscribe {
 
    // ip 地址
    private static final String HOST = "tcp://192.168.10.16:1883";

    private static MqttClient client;

    public static void doTest(final Handler mhandler,String TOPIC) throws Exception{
        disconnect();
        // The client id is the same fixed string on every call.
        client = new MqttClient(HOST,"android_client"+"",new MemoryPersistence());
        client.setCallback(new MqttCallback() {
             
            @Override
            public void connectionLost(Throwable cause) {
                // 连接丢失后，一般在这里面进行重连
                if(!client.isConnected()) {
                    try {
                        client.connect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
     
            @Override
            public void messageArrived(MqttTopic topic, MqttMessage message) throws Exception {
                // The payload bytes are decoded with the platform default charset and stored under
                // the "content" key, and the Handler processes the message on its own looper
                // thread.
                Message msg = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString("content", new String(message.getPayload()));
                msg.setData(bundle);
                mhandler.sendMessage(msg);
                LogUtil.log_v(new String(message.getPayload()));
            }
     
            @Override
            public void deliveryComplete(MqttDeliveryToken token) {
            }
        });
        client.connect();
        client.subscribe(TOPIC);
    }


    /*****************
     * 主动断开
     ******************/
    public static void disconnect (){
        try {
            if (client != null) {
                // A zero quiesce timeout disconnects without waiting for in-flight work to
                // complete.
                client.disconnect(0);
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }
 
}
