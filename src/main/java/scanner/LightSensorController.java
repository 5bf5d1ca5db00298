package scanner;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.journeyapps.barcodescanner.camera.CameraManager;
import com.journeyapps.barcodescanner.camera.CameraSettings;

/**
 * Auto torch: turns the torch on in dim light and off in bright light. It only listens when the
 * config enables auto torch and a sensor exists.
 */
public final class LightSensorController implements SensorEventListener {
    private Context context;
    private CameraManager callback;
    private CameraSettings config;
    private Sensor lightSensor;
    private Handler handler;

    public LightSensorController(Context context, CameraManager callback, CameraSettings config) {
        this.context = context;
        this.callback = callback;
        this.config = config;
        // A no-argument Handler binds to the current thread's Looper, so construct this on a
        // thread that has one.
        this.handler = new Handler();
    }

    private void dispatchChange(final boolean enabled) {
        callback.setTorch(enabled);
    }

    private void postChange(final boolean enabled) {
        // Posts even when the torch is already in the requested state. The callback runs later on
        // the handler's thread.
        handler.post(new Runnable() {
            public void run() {
                dispatchChange(enabled);
            }
        });
    }

    public void start() {
        if (this.config.isAutoTorchEnabled()) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            this.lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (this.lightSensor != null) {
                sensorManager.registerListener(this, this.lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }

        }
    }

    public void stop() {
        // A null sensor means nothing was registered, so calling stop twice, or without start,
        // does nothing.
        if (this.lightSensor != null) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            sensorManager.unregisterListener(this);
            this.lightSensor = null;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    @Override
    public void onSensorChanged(SensorEvent event) {
        float lux = event.values[0];
        if (callback != null) {
            // Hysteresis: readings strictly between 45 and 450 lux post nothing. For example, 100
            // lux keeps the last torch state.
            if (lux <= 45.0F) {
                postChange(true);
            } else if (lux >= 450.0F) {
                postChange(false);
            }

        }
    }
}
