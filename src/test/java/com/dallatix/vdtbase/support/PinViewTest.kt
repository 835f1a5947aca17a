package com.dallatix.vdtbase.support

import android.app.Application
import android.graphics.Bitmap
import android.graphics.PointF
import com.davemorrissey.labs.subscaleview.ImageSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinViewTest {
    // A 200 x 100 pixel map image.
    private val pinView = PinView(RuntimeEnvironment.getApplication()).apply {
        setImage(ImageSource.bitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)))
    }

    private fun marker(x: Float, y: Float) = PinView.Marker(PointF(x, y), "poi", Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888))

    @Test fun aMarkerIsPlacedBetweenTheMapCornersByItsLongitudeAndLatitude() {
        pinView.configure(45.0, 9.0, 44.0, 10.0)

        val point = pinView.sourcePoint(marker(9.5f, 44.75f))

        assertEquals(100f, point.x, 0.01f)
        assertEquals(25f, point.y, 0.01f)
    }

    @Test fun withoutCornersAMarkerStaysOnItsImagePixel() {
        pinView.configure(0.0, 0.0, 0.0, 0.0)

        assertEquals(PointF(120f, 40f), pinView.sourcePoint(marker(120f, 40f)))
    }
}
