package course.datastore

import androidx.datastore.preferences.core.Preferences
import com.norribex.piano.guide.data.models.CourseModel
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector
import java.util.ArrayList

public class CourseSetMapper(
   private val downstream: FlowCollector<Unit?>,
   private val key: Preferences.Key<Set<String>>,
   private val courses: ArrayList<CourseModel>
) : FlowCollector<Preferences> {
   override suspend fun emit(value: Preferences) {
      val set: Set<String>? = value[this.key]
      // Stays null when the key is absent; an empty stored set still yields Unit.
      var result: Unit? = null
      if (set != null) {
         // Each emission rebuilds the list, so a saved change does not append the courses again.
         this.courses.clear()
         // Every stored entry is a course serialized as JSON
         for (json in set) {
            val model: CourseModel? = Gson().fromJson(json, CourseModel::class.java)
            // Entries that Gson parses to null are dropped, not added.
            if (model != null) {
               this.courses.add(model)
            }
         }

         result = Unit
      }

      this.downstream.emit(result)
   }
}
