/*
 * A dialog that asks QrViewModel for a share link and hands it to the system share sheet. onCreate
 * injects the view model factory before the lazy viewModel is first read in onViewCreated.
 * onViewCreated starts the view model, observes its shareLink and infoDialog streams, and wires
 * the toolbar and progress button. A click sets the button loading and calls loadQr; either
 * observed result clears the loading state. A link opens an ACTION_SEND chooser and relabels the
 * button, while an info pair opens an InfoDialog.
 */
package app.connect

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.chat.icons.ResourceUtils
import app.qa.ConnectWhatsappQrBinding
import app.dialogs.InfoDialog
import app.qr.QrViewModel
import app.qr.QrViewModelFactory
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.zalravo.prototype.presentation.view.customviews.ProgressButton
import com.obviren.mobile.R
import javax.inject.Inject

class WhatsAppQrDialog : androidx.fragment.app.DialogFragment() {

    lateinit var binding: ConnectWhatsappQrBinding

    @Inject
    lateinit var viewModelFactory: QrViewModelFactory
    /**
     * Scoped to this fragment by ViewModelProvider, so the factory must already be injected when
     * this is first read.
     */
    val viewModel: QrViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(QrViewModel::class.java)
    }

    companion object {

        fun newInstance(): WhatsAppQrDialog {
            return WhatsAppQrDialog()
        }

        private fun closeDialog(dialog: WhatsAppQrDialog, view: View) {
            dialog.dismiss()
        }

        /**
         * The first step is marked and the button relabelled before the chooser opens, so
         * returning from sharing shows the share-again state.
         */
        private fun showShareLink(dialog: WhatsAppQrDialog, shareLink: String?) {
            dialog.binding.progressButton.setLoading(false)
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            val shareLinkText = String.format(ResourceUtils.getString(R.string.qr_code_link_text), shareLink)
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareLinkText)
            sendIntent.type = "text/plain"
            // createChooser shows the app picker every time instead of using a default share
            // target.
            val shareIntent = Intent.createChooser(sendIntent, ResourceUtils.getString(R.string.qr_code_link_share_title))
            dialog.binding.check1.text = "\u2714"
            dialog.binding.progressButton.setText(ResourceUtils.getString(R.string.whatsapp_scan_qr_share_link_again_btn))
            dialog.startActivity(shareIntent)
        }

        private fun showInfoDialog(dialog: WhatsAppQrDialog, info: Pair<String, String>) {
            dialog.binding.progressButton.setLoading(false)
            // Passes the pair's two strings in order; requireFragmentManager throws if the dialog
            // is no longer attached.
            InfoDialog.newInstance(info.first, info.second).show(dialog.requireFragmentManager(), InfoDialog.TAG)
        }

        /**
         * Loading is turned off only by showShareLink or showInfoDialog, so the button spins until
         * the view model emits one of them.
         */
        private fun onLoadQrClick(progressButton: ProgressButton, dialog: WhatsAppQrDialog, view: View) {
            progressButton.setLoading(true)
            dialog.viewModel.loadQr()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.Theme_Design_Light_NoActionBar)
        // Must run before anything touches viewModel, which needs viewModelFactory.
        ZalravoApp.appComponent.subComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.connect_whatsapp_qr_layout, container, false)
        binding = ConnectWhatsappQrBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.start()
        // Observing with viewLifecycleOwner ties the callbacks to the view, so they stop when the
        // view is destroyed.
        viewModel.shareLink.observe(viewLifecycleOwner, { showShareLink(this, it) })
        viewModel.infoDialog.observe(viewLifecycleOwner, { showInfoDialog(this, it) })
        binding.toolbar.setNavigationOnClickListener { closeDialog(this, it) }
        binding.progressButton.setOnClickListener { onLoadQrClick(binding.progressButton, this, it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
