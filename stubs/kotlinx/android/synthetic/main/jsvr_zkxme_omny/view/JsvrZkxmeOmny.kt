// Stand-in for the Kotlin Android Extensions synthetic views of layout jsvr_zkxme_omny (the
// compiler plugin is no longer supported): each property looks its view up by id.
package kotlinx.android.synthetic.main.jsvr_zkxme_omny.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lxzj.compres.ysjyw.R

val View.rvyztaa: View get() = findViewById(R.id.rvyztaa)
val View.rdtlxi_gwsebo: View get() = findViewById(R.id.rdtlxi_gwsebo)
val View.rihwh_utuwaw: View get() = findViewById(R.id.rihwh_utuwaw)
val View.ekgoe: View get() = findViewById(R.id.ekgoe)
val View.xhmj: View get() = findViewById(R.id.xhmj)
val View.cyui_kacvgd: View get() = findViewById(R.id.cyui_kacvgd)
val View.izepxq: View get() = findViewById(R.id.izepxq)
val View.xuzt_kcxjs: View get() = findViewById(R.id.xuzt_kcxjs)
val View.kigcp: TextView get() = findViewById(R.id.kigcp)
val View.ruyheb: View get() = findViewById(R.id.ruyheb)
val View.ljxuw: FrameLayout get() = findViewById(R.id.ljxuw)
