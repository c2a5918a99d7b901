package app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.example.lib_room.entity.WallpaperImage
import com.example.lib_room.entity.WallpaperType

/** Data Access Object (DAO) for accessing wallpaper image data. */
@Dao
interface WallpaperImageDao {
  /**
   * Inserts a wallpaper image into the database.
   * @param wallpaperImage The wallpaper image to insert.
   */
  @Insert suspend fun insert(wallpaperImage: WallpaperImage)

  /**
   * Retrieves all wallpaper images from the database.
   * @return A list of all wallpaper images.
   */
  @Query("SELECT * FROM wallpaperImage") suspend fun getAll(): List<WallpaperImage>

  /**
   * Retrieves wallpaper images by their type.
   * @param type The type of wallpaper images to retrieve.
   * @return A list of wallpaper images matching the specified type.
   */
  @Query("SELECT * FROM wallpaperImage WHERE type =:type ORDER BY cntLike  DESC")
  suspend fun findByType(type: WallpaperType): List<WallpaperImage>

  /**
   * Updates a wallpaper image in the database.
   * @param wallpaperImage The wallpaper image to update.
   */
  @Update suspend fun update(wallpaperImage: WallpaperImage)

  /**
   * Retrieves a wallpaper image by its ID.
   * @param id The ID of the wallpaper image to retrieve.
   * @return The wallpaper image with the specified ID, or null if not found.
   */
  @Query("SELECT * FROM wallpaperImage WHERE id = :id") suspend fun findById(id: Long): WallpaperImage?

  /**
   * Retrieves favorite wallpaper images, ordered by favorite date, newest first.
   * @return LiveData containing a list of favorite wallpaper images.
   */
  @Query("SELECT * FROM wallpaperImage WHERE favorite = 1 ORDER BY favoriteDate  DESC")
  fun getFavorites(): LiveData<List<WallpaperImage>>

  /**
   * Sets the free flag of the row with this id (1 = unlocked).
   * @param free The new flag.
   * @param id The row id.
   */
  @Query("UPDATE wallpaperImage SET free = :free WHERE id = :id")
  suspend fun setFree(free: Int, id: Long)
}
