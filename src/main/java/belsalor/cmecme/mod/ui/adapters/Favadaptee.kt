/*
 * Shows the favourite ModItemEntity list in a RecyclerView, each row with an asset image loaded by
 * Picasso, a name, a description and a favourite icon. The list starts as the constructor argument
 * and is replaced whenever FLVM.faveModsLiveData emits. Row 0 is always open; other rows check
 * App.appBillBoolean, and when it is false their taps start FunnyVideoAndClick and finish the
 * activity. Otherwise a tap on the icon asks FLVM to remove the entry, and a tap on the row
 * publishes it through LiveDataObjects and moves the pager to page 2.
 */
package belsalor.cmecme.mod.ui.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import belsalor.cmecme.mod.R
import belsalor.cmecme.mod.app.mdatabaseic.ModItemEntity
import belsalor.cmecme.mod.app.utils.App
import belsalor.cmecme.mod.databinding.ItemModBinding
import belsalor.cmecme.mod.ui.alarmods.LiveDataObjects
import belsalor.cmecme.mod.ui.splash.popfragmento.FunnyVideoAndClick
import belsalor.cmecme.mod.ui.viewmoddelss.FLVM

class Favadaptee(

    dataListSet: List<ModItemEntity>?,
    private val viewModelStoreOwner: ViewModelStoreOwner, private val lifecycleOwner: LifecycleOwner,
    private val activity: Activity
) : RecyclerView.Adapter<Favadaptee.FavoritesViewHolder>() {

    private var _binding: ItemModBinding? = null
    /**
     * Non-null view of _binding; it throws NullPointerException if read before onCreateViewHolder
     * has inflated a row.
     */
    private val binding get() = _binding!!

    /**
     * Backing list for every bind and for getItemCount; it may be null here, but getItemCount then
     * throws.
     */
    private var currDtList: List<ModItemEntity>? = dataListSet

    private lateinit var favoritesViewModel: FLVM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoritesViewHolder {

        // _binding keeps only the most recently inflated row, so each holder takes its root here
        // and reads its views through its own fields afterwards.
        _binding = ItemModBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The same owner returns the same FLVM instance, so every holder shares it.
        favoritesViewModel = ViewModelProvider(viewModelStoreOwner).get(FLVM::class.java)
        // Each emission replaces currDtList, and rows already on screen keep their old data until
        // they are bound again.
        favoritesViewModel.faveModsLiveData.observe(lifecycleOwner, {
            currDtList = it
        })
        return FavoritesViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: FavoritesViewHolder, position: Int) {

        // A null list or a null element leaves entity null, and bindTexts then sets null text.
        val entity = currDtList?.get(position)

        // Only the first item is free; the rest stay locked until purchased
        when (position) {

            0 -> {
                holder.lockModdd.visibility = View.GONE
            }
            else -> {
                // Both branches set visibility, so a recycled view never keeps the lock state of
                // the row it showed before.
                if (!App.appBillBoolean) {
                    holder.lockModdd.visibility = View.VISIBLE
                } else holder.lockModdd.visibility = View.GONE
            }
        }

        val source = currDtList?.get(position)?.modItemImageSource

        val uri = Uri.parse("file:///android_asset/basin/$source")
        Picasso.get().load(uri).into(holder.imageMod)

        bindTexts(holder, entity)

        holder.isFavoriteMod.setOnClickListener {

            when (position) {

                0 -> {

                    currDtList?.get(position)?.let {
                        favoritesViewModel.removeFromFavorites(it.databaseIndex, position)
                    }
                }
                else -> {
                    // Locked rows open FunnyVideoAndClick instead of removing anything, and
                    // finish() takes this activity off the back stack.
                    if (!App.appBillBoolean) {
                        val intent = Intent(activity, FunnyVideoAndClick::class.java)
                        activity.startActivity(intent)
                        activity.finish()
                        return@setOnClickListener
                    }
                    currDtList?.get(position)?.let {
                        favoritesViewModel.removeFromFavorites(it.databaseIndex, position)
                    }
                }
            }
        }

        // position is the value captured at bind time, so both listeners act on the item the row
        // showed when it was last bound.
        holder.itemView.setOnClickListener {

            when (position) {
                0 -> {

                    // Page 2 is requested, and temporaryViewPagerId 1 later lets
                    // LiveDataObjects.btnBack return to page 1.
                    LiveDataObjects.viewPagerCurrentPage.value = 2
                    LiveDataObjects.temporaryViewPagerId.value = 1
                    LiveDataObjects.singleSelectedItem.value =
                        currDtList?.get(position)
                }
                else -> {
                    if (!App.appBillBoolean) {
                        val intent = Intent(activity, FunnyVideoAndClick::class.java)
                        activity.startActivity(intent)
                        activity.finish()
                        return@setOnClickListener
                    }
                    LiveDataObjects.viewPagerCurrentPage.value = 2
                    LiveDataObjects.temporaryViewPagerId.value = 1
                    LiveDataObjects.singleSelectedItem.value =
                        currDtList?.get(position)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindTexts(holder: Favadaptee.FavoritesViewHolder, checkedIt: ModItemEntity?) {

        holder.nameMod.text =
            checkedIt?.modItemName

        holder.descriptionMod.text =
            checkedIt?.modItemDescription

        holder.isFavoriteMod.setImageResource(R.drawable.actfave)
    }

    /**
     * Throws NullPointerException when currDtList is null, so the adapter needs a non-null list
     * before RecyclerView asks for its size.
     */
    override fun getItemCount() = currDtList!!.size

    /**
     * Looks up the row's views once per holder, so binds do not repeat findViewById.
     */
    class FavoritesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val imageMod: ImageView = itemView.findViewById(R.id.titleModImg)
        val nameMod: TextView = itemView.findViewById(R.id.nameMod)
        val descriptionMod: TextView = itemView.findViewById(R.id.descriptionMod)
        val isFavoriteMod: ImageView = itemView.findViewById(R.id.favoriteMod)

        val lockModdd: ImageView = itemView.findViewById(R.id.lock_pfpsf_icon)
    }
}
