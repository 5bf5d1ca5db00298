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
 * camera settings enable auto torch and a sensor exists.
 */
public final class LightSensorController implements SensorEventListener {
    private Context context;
    private CameraManager cameraManager;
    private CameraSettings cameraSettings;
    private Sensor lightSensor;
    private Handler handler;

    public LightSensorController(Context context, CameraManager cameraManager, CameraSettings cameraSettings) {
        this.context = context;
        this.cameraManager = cameraManager;
        this.cameraSettings = cameraSettings;
        // A no-argument Handler binds to the current thread's Looper, so construct this on a
        // thread that has one.
        this.handler = new Handler();
    }

    private void dispatchChange(final boolean enabled) {
        cameraManager.setTorch(enabled);
    }

    private void postChange(final boolean enabled) {
        // Posts even when the torch is already in the requested state. The torch is set later on
        // the handler's thread.
        handler.post(new Runnable() {
            public void run() {
                dispatchChange(enabled);
            }
        });
    }

    public void start() {
        if (this.cameraSettings.isAutoTorchEnabled()) {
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
        if (cameraManager != null) {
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
