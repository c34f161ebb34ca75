/*
 * Manages a single RFCOMM Bluetooth link, either by waiting for an incoming connection
 * (AcceptThread) or by dialing a chosen device (ConnectThread). Both paths hand the connected
 * socket to connected(), which stops every other thread and starts a ConnectedThread that reads
 * incoming bytes and posts them to the Handler. The volatile state field is shared by all threads:
 * the accept and read loops poll it, and it changes under the service's monitor through setState.
 * Events reach the caller only as Handler messages, so a caller must call listen() or connect()
 * first, and write() does nothing until the state is CONNECTED.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.UUID;

/**
 * 功能：蓝牙Service工具类
 */

public class BluetoothService{

    public final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();// 本地缓存蓝牙适配器
    /**
     * Receives every event this class produces, posted from the worker threads rather than the
     * thread that created the service.
     */
    public final Handler handler;

    /**
     * The same UUID is used both for the server record and for the outgoing socket, so a peer must
     * offer this service UUID to be reached by connect().
     */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    
    /**
     * The accept and connected loops read this to decide when to stop. It changes through
     * setState, except in the ConnectedThread constructor.
     */
    public volatile int state = 0;

    // 是否将读取到的数据发送给Handler
    public static boolean dataReceiveEnabled = true;

    // 连接状态
    public static final int STATE_NONE = 0;
    /**
     * Transitions: listen() gives LISTEN, connect() gives CONNECTING, connected() gives CONNECTED,
     * and cancelAll() gives NONE.
     */
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    /**
     * Starts no threads; nothing happens until listen() or connect() is called.
     */
    public BluetoothService(Handler handler) {
        this.handler = handler;
    }

    /**
     * These thread references are read and changed only while holding the service's monitor; null
     * means no such thread is active.
     */
    public AcceptThread mAcceptThread;
    public ConnectThread mConnectThread;
    public ConnectedThread mConnectedThread;

    // AcceptThread和ConnectThread充当客户端和服务器端的角色，而ConnectedThread则负责对数据的传输和接收
    /**
     * 此线程在侦听传入连接时运行。 它的行为像一个服务器端。
     * 它运行直到建立连接或取消
     */
    public class AcceptThread extends Thread {
        // 本地服务器套接字Local server socket
        public final BluetoothServerSocket serverSocket;

        /**
         * Runs inside the synchronized listen(), so the nested synchronized setState re-enters the
         * same lock. If the server socket cannot be created, the field stays null and run()
         * returns at once.
         */
        public AcceptThread() {
            BluetoothServerSocket tmp = null;
            // 使用服务器端socket 监听连接，请求
            try {
                tmp = bluetoothAdapter.listenUsingRfcommWithServiceRecord("com.example.currentboxapp", SPP_UUID);
            } catch (IOException e) {
                Log.i("Service", "<--log.i--> listen() failed", e);
            }
            serverSocket = tmp;
            setState(STATE_LISTEN);
        }

        @Override
        public void run() {
            Log.i("Service", "<--log.i--> Begin mAcceptThread");
            setName("AcceptThread");
            BluetoothSocket socket;
            // 监听服务器端socket，如果没有连接则阻塞。
            while (serverSocket != null && state != STATE_CONNECTED) {
                try {
                    // 服务器端套接字返回已连接的套接字
                    socket = serverSocket.accept();
                } catch (IOException e) {
                    Log.i("Service", "<--log.i--> accept() failed", e);
                    break;
                }
                // 如果连接被接受
                if (socket != null) {
                    // Holding the monitor keeps state from changing between the switch and the
                    // call to connected().
                    synchronized (BluetoothService.this) {
                        switch (state) {
                            case STATE_LISTEN:
                            case STATE_CONNECTING:
                                // 正常情况。准备连接。
                                connected(socket, socket.getRemoteDevice());
                                break;
                            case STATE_NONE:
                            case STATE_CONNECTED:
                                // 未准备好或已连接，请终止新的套接字。
                                try {
                                    socket.close();
                                    Log.e("Service", "<--log.i--> The unwanted socket is closed success");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Log.e("Service", "<--log.e--> The unwanted socket could not be closed", e);
                                }
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 此线程在尝试与设备建立传出连接时运行。
     * 它直接穿过; 连接要么成功，要么失败。
     */
    public class ConnectThread extends Thread {
        public BluetoothSocket socket;
        public BluetoothDevice device;

        /**
         * If socket creation fails, socket stays null, and run() turns that into an IOException so
         * the channel-1 fallback is still tried.
         */
        public ConnectThread(BluetoothDevice device) {
            this.device = device;
            BluetoothSocket tmp = null;
            // 得到一个BluetoothSocket为给定的连接 BluetoothDevice

            try {
                // SPP_UUID：串口模拟UUID
                tmp = device.createRfcommSocketToServiceRecord(SPP_UUID);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("Service", "<--log.e--> create() failed", e);
            }
            socket = tmp;
        }

        @Override
        public void run() {
            Log.e("Service", "<--log.e--> Create mConnectThread");
            setName("ConnectThread");
            // 取消设备搜索
            bluetoothAdapter.cancelDiscovery();
            try {
                if (socket == null) throw new IOException("no socket was created");
                socket.connect();
            } catch (IOException e1) {
                try {
                    // If the connect by service record fails, this closes that socket and retries
                    // through the hidden createRfcommSocket method on channel 1. Any failure here,
                    // including a missing method, ends up in e2.
                    if (socket != null) socket.close();
                    Method method = device.getClass().getMethod("createRfcommSocket", int.class);
                    // 改用通道1
                    socket = (BluetoothSocket) method.invoke(device, 1);
                    socket.connect();
                } catch (Exception e2) {
                    Log.e("Service", "unable to close() socket during connection failure", e2);
                    // 关闭socket
                    try {
                        if (socket != null) socket.close();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                    // 连接失败,通知Handler
                    setState(STATE_LISTEN);
                    sendMessage(MESSAGE_DISCONNECTED, "device_name", device.getName());
                    return;
                }
            }
            // 重置ConnectThread因为我们已完成
            synchronized (BluetoothService.this) {
                // This reference must be cleared before connected(), because cancelAll() closes
                // mConnectThread.socket and would otherwise close the socket just connected.
                mConnectThread = null;
            }
            // 启动以管理连接并执行传输
            connected(socket, device);
        }
    }

    /**
     * 此线程在连接与远程设备期间运行。
     * 它处理所有传入和传出的传输。
     */
    public class ConnectedThread extends Thread {
        public final BluetoothSocket socket;
        public final InputStream inputStream;
        public final OutputStream outputStream;

        /**
         * Called from the synchronized connected(), so nothing else can change state until the
         * thread has started.
         */
        public ConnectedThread(BluetoothSocket socket) {
            Log.d("Service", "<--log.d--> construct ConnectedThread");
            this.socket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            // 获取BluetoothSocket的InputStream和OutputStream
            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
                Log.i("Service", "<--log.i--> get Stream failed", e);
            }
            inputStream = tmpIn;
            outputStream = tmpOut;
            // This must be CONNECTED before start(): cancelAll has just set NONE, and
            // setState(CONNECTED) only runs after start(), so run() could otherwise exit at once.
            // The constructor runs inside synchronized connected().
            state = STATE_CONNECTED;
        }

        @Override
        public void run() {
            Log.i("Service", "---------开始连接线程---------->");
            // Each read delivers at most 1024 bytes, so a longer burst from the device can arrive
            // as several MESSAGE_READ messages.
            byte[] buffer = new byte[1024];
            int bytes;

            // 持续侦听数据包 InputStream
            while (state == STATE_CONNECTED) {
                try {
                    bytes = inputStream.read(buffer);
                    if (bytes != -1 && dataReceiveEnabled) {
                        String data = new String(buffer, 0, bytes);
                        // 将读取的数据发送给Handler
                        handler.obtainMessage(MESSAGE_READ, bytes, -1, data).sendToTarget();
                    }
                } catch (IOException e) {
                    // A socket closed by cancel() also lands here. The handler is told the
                    // connection was lost, and listening restarts; a thread that a newer connection
                    // has replaced leaves the state to that connection.
                    Log.e("Service", "<--log.e--> connection break", e);
                    synchronized (BluetoothService.this) {
                        // If another thread has replaced this one, it exits without touching
                        // state, so it does not undo the newer link.
                        if (mConnectedThread != null && mConnectedThread != this) break;
                        mConnectedThread = null;
                        // 通知Handler连接已断开
                        sendMessage(MESSAGE_CONNECTION_LOST, "toast", "Disconnected to ");
                        setState(STATE_NONE);
                        // Both mAcceptThread (cleared by cancelAll in connected) and
                        // mConnectedThread are null at this point, so listen() starts a fresh
                        // AcceptThread.
                        listen();
                    }
                    break;
                }
            }
            Log.i("Service", "<--log.i--> End mConnectedThread");
        }

        /**
         * Closing the socket makes the blocked read() in run() throw, which ends the loop through
         * the catch block.
         */
        public void cancel() {
            Log.e("Service", "<--log.e--> cancel " + this);
            try {
                socket.close();
            } catch (IOException e) {
                Log.e("Service", "<--closeException--> close() fail", e);
            }
        }
    }

    /**
     * Handler what codes. MESSAGE_CONNECTED and MESSAGE_DISCONNECTED carry the device name under
     * "device_name", and MESSAGE_CONNECTION_LOST carries text under "toast".
     */
    public static final int MESSAGE_CONNECTED = 0x04;
    public static final int MESSAGE_READ = 0x07;

    public static final int MESSAGE_DISCONNECTED = 0x09;
    public static final int MESSAGE_CONNECTION_LOST = 10;

    /*  service methods */

    /**
     * 启动AcceptThread以开始服务器端监听模式。
     */
    public synchronized void listen() {
        Log.e("Service", "<--log.e--> 进入acceptWait");
        // 启动线程服务器端会话以侦听(接受)连接
        if (mAcceptThread == null && mConnectedThread == null) {
            mAcceptThread = new AcceptThread();
            mAcceptThread.start();
        }
        setState(STATE_LISTEN);
    }

    /**
     * 开始连接BluetoothDevice
     *
     * @param device 要连接的BluetoothDevice
     */
    public synchronized void connect(BluetoothDevice device) {
        Log.i("Service", "<--log.i--> 正在连接" + device);
        // Closing a pending attempt's socket makes its blocked connect() throw, so that attempt
        // ends through its failure path.
        if (state == STATE_CONNECTING) {
            if (mConnectThread != null) {
                // 关闭正在尝试连接的socket
                try {
                    if (mConnectThread.socket != null) mConnectThread.socket.close();
                } catch (IOException e) {
                    Log.e("Service", "<--closeException--> close() failed", e);
                }
                mConnectThread = null;
            }
        }
        // 取消当前已有连接的任何线程
        if (mConnectedThread != null) {
            // A running AcceptThread is left alone here; it is closed later by cancelAll() inside
            // connected(), if the connect succeeds.
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
        // 启动线程以连接设备
        mConnectThread = new ConnectThread(device);
        mConnectThread.start();
        setState(STATE_CONNECTING);
    }

    /**
     * 开始ConnectedThread
     *
     * @param socket 已连接的BluetoothSocket以开始管理连接Started
     * @param device 连接的BluetoothDevice已连接
     */
    public synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        Log.i("Service", "<--log.i--> connected");
        // 取消所有线程
        cancelAll();

        // 启动线程管理连接并执行传输
        mConnectedThread = new ConnectedThread(socket);
        mConnectedThread.start();

        // 发送连接的设备名称和地址给Handler
        sendMessage(MESSAGE_CONNECTED, "device_name", device.getName());
        // The MAC address is sent with what code 5 under key "device_mac", after the name message.
        sendMessage(5, "device_mac", device.getAddress());
        setState(STATE_CONNECTED);
    }

    /**
     * 写入ConnectedThread的输出流
     *
     * @param out 要写入的字节
     */
    public void write(byte[] out) {
        ConnectedThread connectedThread;
        // 同步获取ConnectedThread
        synchronized (this) {
            if (state != STATE_CONNECTED) return;
            connectedThread = mConnectedThread;
        }
        try {
            connectedThread.outputStream.write(out);
        } catch (IOException e) {
            // A failed write is only logged; the reading thread is what detects a broken link.
            Log.e("Service", "<--writeException--> Exception during write", e);
        }
    }

    /**
     * 停止所有线程
     */
    public synchronized void cancelAll() {
        Log.i("Service", "<--log.i--> cancelAllBtThread方法");
        // Closing each socket is what unblocks the connect(), read() or accept() calls those
        // threads are waiting in; clearing the references alone would not stop them.
        if (mConnectThread != null) {
            try {
                if (mConnectThread.socket != null) mConnectThread.socket.close();
            } catch (IOException e) {
                Log.e("Service", "<--closeException--> close() failed", e);
            }
            mConnectThread = null;
        }
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
        if (mAcceptThread != null) {
            try {
                if (mAcceptThread.serverSocket != null) mAcceptThread.serverSocket.close();
                Log.i("Service", "<--log.i--> 已关闭连接 " + mAcceptThread);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("Service", "<--log.e--> close() of server failed", e);
            }
            mAcceptThread = null;
        }
        setState(STATE_NONE);
    }

    /**
     * 设置当前连接状态
     *
     * @param newState 设置当前连接状态
     */
    public final synchronized void setState(int newState) {
        Log.d("Service", "<--log.d--> setState()" + state + " -> " + newState);
        // state is volatile, so the loops that read it without the lock still see the new value.
        state = newState;
    }

    /**
     * 返回当前连接状态。
     */
    public synchronized int getState() {
        return state;
    }

    /**
     * 封装方法，向Handler发送Message消息
     *
     * @param what 消息ID，可大致标识消息的来源或者功能，自由定义
     * @param key  Message数据Bundle的Key关键词,Value键值中传入消息内容
     * @param msg  不同Key、msg有区别
     */
    public final void sendMessage(int what, String key, String msg) {
        // Each message carries a Bundle with exactly one string, stored under the given key.
        Message message = handler.obtainMessage(what);
        Bundle bundle = new Bundle();
        bundle.putString(key, msg);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
