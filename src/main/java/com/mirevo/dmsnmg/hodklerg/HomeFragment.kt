/*
 * Home screen that routes each tile to a feature: the system file picker, the in-app media,
 * document and archive pickers, the JDSHEJRSGSRFV screen, or a fixed web page. Every tap passes
 * through ClickUtils.doubleClick and then the block given to loadInter. The pickers are started
 * for a result with code 100 or 999. onResume does the one-time loadGGNative into ljxuw that
 * initView arms.
 */
package com.mirevo.dmsnmg.hodklerg

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Paint
import android.widget.Toast

import com.edfskjg.adksjrg.checkStoragePermission
import com.edfskjg.adksjrg.hasStoragePermission
import com.edfskjg.adksjrg.loadGGNative
import com.edfskjg.adksjrg.loadInter
import com.iuijfr.smfnsmdrg.ClickUtils
import com.iuijfr.smfnsmdrg.SpUtils
import com.iuijfr.smfnsmdrg.StatusBarUtils
import com.lxzj.compres.ysjyw.R
import com.mirevo.dmsnmg.vadsgbd.BaseFragment
import com.mirevo.dmsnmg.wadsgrg.WebUtils

import kotlinx.android.synthetic.main.jsvr_zkxme_omny.view.*

import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity

class HomeFragment : BaseFragment() {


    override fun initView() {

        // Arms the one-time native ad load in onResume. "isFirst", set below, is a separate key.
        SpUtils.set("isFirst1", true)

        // Moves rvyztaa's content down by the status bar height.
        StatusBarUtils.setPaddingSmart(requireActivity(), requireView().rvyztaa)

        ClickUtils.doubleClick(requireView().rdtlxi_gwsebo, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                // Unlike the other routes, the permission is checked inside loadInter's block. A
                // missing permission always goes to JDSHEJRSGSRFQ with no first system request.
                requireActivity().loadInter {
                    // Without storage permission the picker is not opened, and JDSHEJRSGSRFQ is
                    // started instead.
                    if (requireActivity().hasStoragePermission()) {
                        // isFirst is written only on this path, just before the picker starts.
                        SpUtils.set("isFirst", true)
                        val intent = Intent(Intent.ACTION_GET_CONTENT)
                        // Any file type
                        intent.type = "*/*"
                        // OPENABLE limits the choices to items that can be opened as a stream.
                        intent.addCategory(Intent.CATEGORY_OPENABLE)
                        try {

                            // Request code 100 marks the system file picker, apart from the 999
                            // used by the in-app picker screens.
                            startActivityForResult(intent, 100)
                        } catch (ex: ActivityNotFoundException) {
                            // When no app can handle ACTION_GET_CONTENT, a toast is shown instead
                            // of letting the exception escape.
                            Toast.makeText(activity, "请安装文件管理器", Toast.LENGTH_SHORT).show()
                        }
                    } else requireActivity().startActivity<JDSHEJRSGSRFQ>()
                }
            }
        })

        // This view and izepxq both open the same zip screen.
        ClickUtils.doubleClick(requireView().rihwh_utuwaw, object : ClickUtils.OnEvent {
            override fun onEventClick() {

                gotoZip()
            }
        })
        // ekgoe goes through gotoImage, which asks JDSHEJRSGSRFM for images with mediaType 3.
        ClickUtils.doubleClick(requireView().ekgoe, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                gotoImage()
            }
        })
        // xhmj skips any permission check and opens JDSHEJRSGSRFV as soon as loadInter's block
        // runs.
        ClickUtils.doubleClick(requireView().xhmj, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter {
                    requireActivity().startActivity<JDSHEJRSGSRFV>()
                }
            }
        })
        // cyui_kacvgd opens JDSHEJRSGSRFT, which lists office, PDF and text files for compression.
        ClickUtils.doubleClick(requireView().cyui_kacvgd, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                gotoDocument()
            }
        })

        ClickUtils.doubleClick(requireView().izepxq, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                gotoZip()
            }
        })
        ClickUtils.doubleClick(requireView().xuzt_kcxjs, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                // The isHomeAudio key is shared with gotoImage, gotoVideo, gotoDocument and
                // gotoZip. Once any of them has made the first request, later attempts without
                // permission from all of them open JDSHEJRSGSRFQ.
                requireActivity().checkStoragePermission("isHomeAudio") {
                    requireActivity().loadInter {
                        // Every in-app picker screen returns with request code 999, so the code
                        // alone cannot tell which one returned. mediaType is 1 here, 3 in
                        // gotoImage and 2 in gotoVideo.
                        startActivityForResult(requireActivity().intentFor<JDSHEJRSGSRFM>("mediaType" to 1), 999)
                    }
                }
            }
        })

        // The assignment makes UNDERLINE_TEXT_FLAG the paint's only flag, so kigcp draws its text
        // underlined.
        requireView().kigcp.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        ClickUtils.doubleClick(requireView().ruyheb, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter {
                    // The fixed page opens through WebUtils.showWeb1 only after loadInter's block
                    // runs.
                    WebUtils.showWeb1(
                        requireActivity(), "https://beian.miit.gov.cn/#/Integrated/recordQuery", "备案"
                        , 1
                    )
                }
            }
        })
    }

    /**
     * Permission is checked before loadInter here, so a tap without permission never reaches
     * loadInter. mediaType 3 becomes index 2 in JDSHEJRSGSRFM, which is the image entry.
     */
    fun gotoImage() {
        requireActivity().checkStoragePermission("isHomeAudio") {
            requireActivity().loadInter {
                startActivityForResult(requireActivity().intentFor<JDSHEJRSGSRFM>("mediaType" to 3), 999)
            }
        }
    }

    /**
     * mediaType 2 becomes index 1 after JDSHEJRSGSRFM subtracts one, so video files are listed
     * under the video title.
     */
    fun gotoVideo() {
        requireActivity().checkStoragePermission("isHomeAudio") {
            requireActivity().loadInter {
                startActivityForResult(requireActivity().intentFor<JDSHEJRSGSRFM>("mediaType" to 2), 999)
            }
        }
    }

    fun gotoDocument() {
        requireActivity().checkStoragePermission("isHomeAudio") {
            requireActivity().loadInter {
                // No extra is passed: JDSHEJRSGSRFT overrides both accept and pageTitle, so the
                // inherited mediaType default of 1 has no effect on it.
                startActivityForResult(requireActivity().intentFor<JDSHEJRSGSRFT>(), 999)
            }
        }
    }

    fun gotoZip() {
        requireActivity().checkStoragePermission("isHomeAudio") {
            requireActivity().loadInter {
                // JDSHEJRSGSRFS lists zip and rar files and extracts the tapped one into the
                // decompress folder.
                startActivityForResult(requireActivity().intentFor<JDSHEJRSGSRFS>("file_type" to 6), 999)
            }
        }
    }


    override fun setLayoutResId(): Int {
        return R.layout.jsvr_zkxme_omny
    }

    override fun initData() {

    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onResume() {
        super.onResume()
        // The native ad loads only while "isFirst1" is true, and the flag is cleared here, so
        // later resumes skip the load until initView sets the flag again.
        if (SpUtils.getBoolean("isFirst1")) {
            SpUtils.set("isFirst1", false)
            requireActivity().loadGGNative(requireView().ljxuw)
        }
    }

}
