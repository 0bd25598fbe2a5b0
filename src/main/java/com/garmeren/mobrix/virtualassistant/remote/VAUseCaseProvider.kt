/*
 * Builds each remote use case on its own repository and remote data source, all from the
 * ConversationOrchestratorDependencies passed in. Every call builds a new chain, so nothing is
 * cached, and use cases share only that dependencies object.
 */
package com.garmeren.mobrix.virtualassistant.remote

import com.garmeren.mobrix.virtualassistant.ConversationOrchestratorDependencies
import com.garmeren.mobrix.virtualassistant.remote.dataSources.VARemoteDataSource
import com.garmeren.mobrix.virtualassistant.remote.dataSources.VARemoteDataSourceImpl
import com.garmeren.mobrix.virtualassistant.remote.repo.VARepository
import com.garmeren.mobrix.virtualassistant.remote.repo.VARepositoryImpl
import com.garmeren.mobrix.virtualassistant.remote.useCases.GetConversationHistoryUseCase
import com.garmeren.mobrix.virtualassistant.remote.useCases.GetConversationHistoryUseCaseImpl
import com.garmeren.mobrix.virtualassistant.remote.useCases.InitializationUseCase
import com.garmeren.mobrix.virtualassistant.remote.useCases.InitializationUseCaseImpl
import com.garmeren.mobrix.virtualassistant.remote.useCases.SendVisitorMessageUseCase
import com.garmeren.mobrix.virtualassistant.remote.useCases.SendVisitorMessageUseCaseImpl

object VAUseCaseProvider {

    fun provideInitializationUseCase(coDependencies: ConversationOrchestratorDependencies): InitializationUseCase {
        // The chain runs from use case to VARepositoryImpl to VARemoteDataSourceImpl, which sends
        // its requests through coDependencies.networkClient.
        return InitializationUseCaseImpl(
            repository = VARepositoryImpl(
                dataSource = VARemoteDataSourceImpl(
                    coDependencies = coDependencies
                )
            )
        )
    }

    fun provideSendVisitorMessageUseCase(coDependencies: ConversationOrchestratorDependencies): SendVisitorMessageUseCase {
        // Built the same way as the initialization use case, so two providers called with the same
        // dependencies still get separate repository instances.
        return SendVisitorMessageUseCaseImpl(
            repository = VARepositoryImpl(
                dataSource = VARemoteDataSourceImpl(
                    coDependencies = coDependencies
                )
            )
        )
    }

    fun provideGetConversationHistoryUseCase(coDependencies: ConversationOrchestratorDependencies): GetConversationHistoryUseCase {
        // History reads go through a data source that shares only the network client and headers
        // held in coDependencies with the other use cases.
        return GetConversationHistoryUseCaseImpl(
            repository = VARepositoryImpl(
                dataSource = VARemoteDataSourceImpl(
                    coDependencies = coDependencies
                )
            )
        )
    }
}
