package belsalor.cmecme.mod.ui.adapters

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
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
import belsalor.cmecme.mod.ui.viewmoddelss.AllMVm

/**
 * Lists mods; row 0 is always usable, and the other rows need App.appBillBoolean to be true.
 */
class AllInnow(
    private val viewModelOwner: ViewModelStoreOwner,
    private val lifecycleOwner: LifecycleOwner,
    private val activity: Activity
) : RecyclerView.Adapter<AllInnow.ModsViewHolder>() { //item of recycler partytype

    /**
     * Holds only the most recently inflated row; each holder keeps its own views found in its
     * constructor.
     */
    private var _binding: ItemModBinding? = null
    private val binding get() = _binding!!
    /**
     * listPageId tags this adapter as the source of a selection, and detailPageId is the pager page
     * opened on row click.
     */
    private var listPageId: Int = 0
    private val detailPageId: Int = 2

    private lateinit var allModsViewModel: AllMVm

    //List of innows function
    var itemVariables: List<ModItemEntity>? = emptyList()

    //initializing of ViewHolder
    class ModsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val imageMod: ImageView = itemView.findViewById(R.id.titleModImg)//img
        val nameMod: TextView = itemView.findViewById(R.id.nameMod)//description header
        val descriptionMod: TextView = itemView.findViewById(R.id.descriptionMod)
        val isFavoriteMod: ImageView = itemView.findViewById(R.id.favoriteMod)//img
        val lockModdd: ImageView =
            itemView.findViewById(R.id.lock_pfpsf_icon)//img
    }

    //start binding of viewholder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModsViewHolder {

        _binding =
            ItemModBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        val view = binding.root

        allModsViewModel = ViewModelProvider(viewModelOwner)[AllMVm::class.java]

        // Each created holder adds another observer; the observer only swaps the list and does not
        // notify the adapter.
        LiveDataObjects.allMods.observe(lifecycleOwner, Observer {
            itemVariables = it
        })

        return ModsViewHolder(view)
    }

    override fun onBindViewHolder(nmHolder: ModsViewHolder, position: Int) {
        // Position must be below the current list size, which can change through the observer
        // above.
        val currentItem = itemVariables?.get(position)

        //carefully img bind to current mod img
        val imageUri = Uri.parse(extractString(position))
        Picasso.get().load(imageUri).into(nmHolder.imageMod)
        //set holderHead and holderDescription text
        setBindText(nmHolder, currentItem)

        //lock
        when (position) {//first unlocked
            // Row 0 never shows the lock.
            0 -> {
                nmHolder.lockModdd.visibility = View.GONE
            }

            else -> {
                when (App.appBillBoolean) {
                    false -> nmHolder.lockModdd.visibility = View.VISIBLE

                    else -> nmHolder.lockModdd.visibility = View.GONE
                }
            }
        }

        //favourite flag looking
        when (itemVariables?.get(position)?.modItemFavoriteFlag!!) {
            true -> nmHolder.isFavoriteMod.setImageResource(R.drawable.actfave)
            else -> nmHolder.isFavoriteMod.setImageResource(R.drawable.disabfave)
        }

        //favourite click
        nmHolder.isFavoriteMod.setOnClickListener {

            //lock
            when (position) {//first unlocked
                0 -> {
                    //yes - go
                }

                else -> {

                    when (App.appBillBoolean) {
                        false -> {
                            // A locked row opens FunnyVideoAndClick and finishes this activity, so
                            // nothing else in the click runs.
                            activity.startActivity(
                                Intent(
                                    activity,
                                    FunnyVideoAndClick::class.java
                                )
                            )
                            //start active with vidos screem
                            //and finish current
                            activity.finish()
                            return@setOnClickListener
                        }

                        else -> {}
                    }

                }
            }

            // A null favourite flag throws here; new entities default it to false.
            when (itemVariables?.get(position)?.modItemFavoriteFlag!!) {
                // updateQuery is given the adapter position, not databaseIndex.
                true -> {
                    //background favourite pic appearanse
                    nmHolder.isFavoriteMod.setImageResource(R.drawable.disabfave)
                    //query update
                    allModsViewModel.updateQuery(position, false)

                    // Removes the faveMods entry at the id's index, so faveMods and faveModsIds
                    // must stay in the same order.
                    if (LiveDataObjects.faveModsIds.indexOf(itemVariables?.get(position)?.databaseIndex) >= 0) {
                        //there is that id - delete from collection
                        LiveDataObjects.faveMods.removeAt(LiveDataObjects.faveModsIds.indexOf(itemVariables?.get(position)?.databaseIndex))
                    }
                    LiveDataObjects.faveModsIds.remove(itemVariables?.get(position)?.databaseIndex)

                }
                // Only the icon and the stored flag change; the faveMods collections are not
                // extended here.
                false -> {
                    //background fahourite pic appearanse
                    nmHolder.isFavoriteMod.setImageResource(R.drawable.actfave)
                    //query update
                    allModsViewModel.updateQuery(position, true)
                }
            }
        }

        //this item click with block 1
        nmHolder.itemView.setOnClickListener {

            //lock
            when (position) {//first unlocked
                0 -> {
                    //yes - go
                }

                else -> {
                    when (App.appBillBoolean) {
                        false -> {
                            activity.startActivity(
                                Intent(
                                    activity,
                                    FunnyVideoAndClick::class.java
                                )
                            )
                            //start active with vidos screem
                            //and finish current
                            activity.finish()
                            return@setOnClickListener
                        }

                        else -> {}
                    }
                }
            }

            //live data variable viewpage id to switch it
            LiveDataObjects.viewPagerCurrentPage.value = detailPageId
            //adapter id (structure or mods or fave и т.д.)
            LiveDataObjects.temporaryViewPagerId.value = listPageId
            //Set value,which item select
            LiveDataObjects.singleSelectedItem.value = itemVariables?.get(position)
        }

    }

    //specify image location and return it
    private fun extractString(position: Int): String {
        // A null image source puts the text "null" into the asset path.
        return "file:///android_asset/basin/${itemVariables?.get(position)?.modItemImageSource}"
    }

    //set text inpud
    private fun setBindText(holder: ModsViewHolder, currentItem: ModItemEntity?) {
        holder.nameMod.text = currentItem?.modItemName
        holder.descriptionMod.text = currentItem?.modItemDescription
    }

    override fun getItemCount(): Int {
        // Throws if itemVariables is ever set to null; it starts as an empty list.
        return itemVariables!!.size
    }
}
